/*
 * Logs the user out locally. It removes the login keys from the USER_INFO preferences and blanks
 * the stored chat account and token, so on the next start NimApplication finds empty values and
 * does not auto-login. It then clears the cached account and logs out of NIMClient.
 */
package com.zenralio.e_lap.clap.util;

import android.content.Context;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.zenralio.e_lap.clap.constant.ClapConstant;
import com.zenralio.e_lap.wangyi.application.DemoCache;
import com.zenralio.e_lap.wangyi.config.preference.Preferences;

/**
 * 本地退出登录：清除登录信息和云信账号
 */
public class LogoutHelper {

    public static void logout(Context context) {
        // apply writes to disk asynchronously; other keys in the file are kept.
        context.getSharedPreferences(ClapConstant.USER_INFO, Context.MODE_PRIVATE).edit()
                .remove(ClapConstant.USER_IS_LOGIN)
                .remove(ClapConstant.USER_ID)
                .remove(ClapConstant.USER_TOKEN)
                .remove(ClapConstant.KEY_USERNAME)
                .remove(ClapConstant.USER_AVATARS)
                .remove(ClapConstant.USER_TO_UNIQID)
                .apply();
        Preferences.saveUserAccount("");
        Preferences.saveUserToken("");
        DemoCache.setAccount(null);
        NIMClient.getService(AuthService.class).logout();
    }
}
