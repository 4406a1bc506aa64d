/*
 * Application subclass whose onCreate registers a crash handler, derives and stores a device
 * identifier, initializes JPush and starts ClapWYService, in that order. The static helpers then
 * give the rest of the app the stored identifier, the stored user id and the app version.
 */
package com.zenralio.e_lap.clap.aview.application;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.bugtags.library.Bugtags;
import com.zenralio.e_lap.clap.aview.welcome.ClapSplash;
import com.zenralio.e_lap.clap.service.ClapWYService;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.clap.util.SystemUtils;
import com.zenralio.e_lap.wangyi.application.NimApplication;

import tormevex.utils.Logger;

public class ClapMyApplication extends NimApplication {
	/**
	 * 设备唯一标识
	 */
	static String onlyId;

	private Intent intent;

	@Override
	public void onCreate() {
		super.onCreate();
		// The handler is registered first, before the identifier, push and service steps below it
		// run.
		ClapCrashHandler crashHandler = ClapCrashHandler.getInstance();
		// 注册crashHandler
		crashHandler.init(this);
		// 初始化设备唯一标识
		getOnlyID();
		// 初始化极光推送
		initJPush();
		//start启动服务
		startService(new Intent(mContext, ClapWYService.class));
	}

	/**
	 * 重启应用程序
	 */
	public void restartApp() {
		Intent intent = new Intent(this, ClapSplash.class);
		// 从Application启动Activity需要新的任务栈
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		// The splash launch is requested before the process is killed, so the system already has
		// the relaunch when this process ends.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * 初始化极光推送
	 */
	public void initJPush() {
		Log.d("JMessageDemoApplication", "Application onCreate");
		// 极光推送——调试模式
		JPushInterface.setDebugMode(true); // 设置开启日志,发布时请关闭日志
		JPushInterface.init(this); // 初始化 JPush
	}

	/**
	 * 初始化闪退平台
	 */
	private void initBugtags() {
		Bugtags.start("YOUR_BUGTAGS_APP_KEY", this, 0);
	}

	private void initWangYI() {
	}

	private void initLocation() {
	}

	/**
	 * 获取设备唯一标识，优先使用IMEI，并保存到本地
	 *
	 * @return String
	 */
	public static String getOnlyID() {
		String imei = SystemUtils.getIMEI();
		String phoneUid = SystemUtils.getPhoneUid();
		// The stored value is loaded first so that a device without an IMEI keeps its earlier
		// identifier. For example, an empty IMEI with nothing stored gives "clap" plus the phone
		// uid, which is then saved, and a later call with the IMEI still empty reuses that saved
		// value. A non-empty IMEI replaces whatever was stored.
		onlyId = SP.loadUserInfo(getContext(), "ismi", "");
		if (!TextUtils.isEmpty(imei))
			onlyId = imei;
		else {
			if (TextUtils.isEmpty(onlyId))
				onlyId = "clap" + phoneUid;
		}
		SP.saveUserInfo(getContext(), "ismi", onlyId);
		Logger.d("onlyID2", onlyId);
		return onlyId;
	}

	public static String getUID() {
		// Returns an empty string when no user id has been saved.
		return SP.loadUserInfo(getContext(), "uniqid", "");
	}

	/**
	 * 获取软件版本信息
	 * 
	 * @return
	 */
	public static String getVersion() {
		return SystemUtils.getVersion(mContext);
	}
}
