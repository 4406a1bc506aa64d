/*
 * Decides whether a user is logged in by checking that the string SP.loadUserInfo returns for
 * "is_login" is non-empty. isLoginOnly and isLoginFargment give the same answer with no side
 * effect.
 */
package com.zenralio.e_lap.clap.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenralio.e_lap.clap.aview.register.ClapLoginActivity;

public class LogInUtil {

    public static boolean isLoginOnly(Context context) {
        String loginFlag = SP.loadUserInfo(context, "is_login", "");
        if (!TextUtils.isEmpty(loginFlag)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses the same test, but when the user is not logged in it also opens ClapLoginActivity
     * before returning false.
     */
    public static boolean isLogin(Context context) {
        boolean islog=false;
        String loginFlag = SP.loadUserInfo(context, "is_login", "");
        if (!TextUtils.isEmpty(loginFlag)) {
            islog=true;
        } else {
            Intent intent = new Intent(context, ClapLoginActivity.class);
            context.startActivity(intent);

            islog=false;
        }
        return islog;
    }

    public static boolean isLoginFargment(Context context) {
        String loginFlag = SP.loadUserInfo(context, "is_login", "");
        if (!TextUtils.isEmpty(loginFlag)) {
            return true;
        } else {
            return false;
        }
    }
}
