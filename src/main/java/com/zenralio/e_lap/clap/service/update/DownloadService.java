/*
 * Downloads an APK from the "apk_url" intent extra, shows its progress in a status-bar
 * notification, and on success vibrates and opens the package installer for the saved
 * training.apk. onStartCommand sets APK_dir before downloadFile hands that directory to the HTTP
 * callback, and getInstallIntent and installApk rebuild the same path from it. Every progress,
 * failure and completion message goes through notifyMsg, which posts under the fixed id 0, so each
 * update replaces the previous one. The callback stops the service after an error or a finished
 * download.
 */
package com.zenralio.e_lap.clap.service.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v7.app.NotificationCompat;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.squareup.okhttp.Request;
import com.zenralio.e_lap.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

@NBSInstrumented
public class DownloadService extends Service {

    private Notification mNotification;
    private NotificationManager mNotificationManager;
    private String mDownloadUrl;
    private String APK_dir = "";

    @Override
    public void onCreate() {
        super.onCreate();
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With no intent there is no URL to read, so only the failure notice is shown.
        if (intent == null) {
            notifyMsg("温馨提醒", "文件下载失败", 0);
            stopSelf(); //如果数据传递时候出错，关闭Service
            return super.onStartCommand(intent, flags, startId);
        }

        // Must run before downloadFile, because the file callback captures APK_dir when it is
        // built.
        initAPKDir();

        mDownloadUrl = intent.getStringExtra("apk_url");
        System.out.println("apk_url =  " + mDownloadUrl);
        downloadFile(mDownloadUrl);

        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 初始化_apk 路径（SD卡目录, sdcard保存路径，系统内 data文件目录）
     */
    private void initAPKDir() {
        // Both branches end in "/" because "training.apk" is appended directly to APK_dir
        // elsewhere.
        if (!isHasSdcard()) {                //判断是否存在SD卡
            APK_dir = getApplicationContext().getFilesDir().getAbsolutePath() + "/apk/download/";    //获取到应用内部文件目录
        } else {
            APK_dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/clap/training/download/apk/";
        }
        // 创建目录
        File destDir = new File(APK_dir);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
    }

    /**
     * 手机是否存在SD卡
     */
    private boolean isHasSdcard() {
        String status = Environment.getExternalStorageState();
        return status.equals(Environment.MEDIA_MOUNTED);
    }

    private void notifyMsg(String title, String message, int percent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(R.mipmap.clap_ic_launcher)
                .setLargeIcon(NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.mipmap.clap_ic_launcher))
                .setContentTitle(title);
        // Only values strictly between 0 and 100 draw a determinate bar; 0 (failure) and 100
        // (done) clear it by passing a maximum of zero.
        if (percent > 0 && percent < 100) {
            builder.setProgress(100, percent, false);
        } else {
            builder.setProgress(0, 0, false);
        }

        builder.setAutoCancel(true);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentText(message);
        // Any percent of 100 or more counts as finished: the notification gets a tap-to-install
        // intent, and the installer is also launched at once.
        if (percent >= 100) {
            Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
            vibrator.vibrate(1000L);
            System.out.println("下载完成 =  ");
            builder.setContentIntent(getInstallIntent());
            installApk(this);
        }
        // 获取Notification对象
        mNotification = builder.build();
        // 触发Notification的显示
        mNotificationManager.notify(0, mNotification);
    }

    /**
     * Builds the same install view intent as installApk for the notification tap;
     * FLAG_UPDATE_CURRENT reuses any existing PendingIntent with request code 0 instead of making
     * a second one.
     */
    private PendingIntent getInstallIntent() {
        File file = new File(APK_dir + "training.apk");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 由于没有在Activity环境下启动Activity,设置下面的标签
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        System.out.println("下载完成 =  " + Uri.fromFile(file));
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * NEW_TASK is set because notifyMsg passes the service itself as the context, not an activity.
     */
    public void installApk(Context context) {
        File file = new File(APK_dir + "training.apk");
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        System.out.println("下载完成 =  " + Uri.fromFile(file));
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    private void downloadFile(String url) {
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(APK_dir, "training.apk") {
            @Override
            public void inProgress(float progress) {
                // Thins out notification updates: the percent must be a multiple of 3, and the
                // per-mille and per-ten-thousand values multiples of 5. For example, progress 0.30
                // gives 30, 300 and 3000 and posts, while 0.31 gives 31 and is skipped.
                if (((int) (progress * 100)) % 3 == 0) {
                    if (((int) (progress * 1000)) % 5 == 0) {
                        if (((int) (progress * 10000)) % 5 == 0) {
                            notifyMsg("温馨提醒", "文件正在下载..", (int) (progress * 100));
                            System.out.println("文件下载中 " + (progress * 100));
                        }
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                notifyMsg("温馨提醒", "文件下载失败", 0);
                stopSelf();
            }

            @Override
            public void onResponse(File response) {
                notifyMsg("温馨提醒", "文件下载已完成", 100);
                stopSelf();
            }

        });
    }
}
