/*
 * On process start, initialises NIMClient with the stored chat login and the shared notification
 * config from DemoCache. loginInfo returns credentials only when both the account and the token in
 * Preferences are non-empty, and it also caches the account in DemoCache. Otherwise it passes null
 * login info.
 */
package com.zenralio.e_lap.wangyi.application;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.zenralio.e_lap.wangyi.config.preference.Preferences;

import tormevex.application.PublicApplication;

/**
 * 初始化云信：用保存的账号自动登录
 */
public class NimApplication extends PublicApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        NIMClient.init(this, loginInfo(), options());
    }

    private LoginInfo loginInfo() {
        String account = Preferences.getUserAccount();
        String token = Preferences.getUserToken();
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            DemoCache.setAccount(account);
            return new LoginInfo(account, token);
        }
        return null;
    }

    private SDKOptions options() {
        SDKOptions options = new SDKOptions();
        options.statusBarNotificationConfig = DemoCache.getNotificationConfig();
        return options;
    }
}
