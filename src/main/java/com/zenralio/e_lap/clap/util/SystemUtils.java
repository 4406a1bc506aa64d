/*
 * Supplies device identifiers and the app version, falling back to an empty string instead of
 * failing. getPhoneUid keeps a random UUID under PHONEUID in the USER_INFO preferences through SP,
 * so it returns the same value until that key is removed.
 */
package com.zenralio.e_lap.clap.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zenralio.e_lap.clap.constant.ClapConstant;

import java.util.UUID;

import tormevex.application.PublicApplication;

public class SystemUtils {

    /**
     * 设备IMEI；没有权限或没有电话功能时为空串
     */
    public static String getIMEI() {
        Context context = PublicApplication.getContext();
        // Without READ_PHONE_STATE, getDeviceId throws SecurityException, so the method returns
        // early; the catch below covers the permission being revoked between this check and the
        // call.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return "";
        }
        try {
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * 本机随机生成的唯一标识，首次生成后保存
     */
    public static String getPhoneUid() {
        Context context = PublicApplication.getContext();
        String uid = SP.loadUserInfo(context, ClapConstant.PHONEUID, "");
        // An empty stored value counts as missing, so it is replaced by a new UUID.
        if (TextUtils.isEmpty(uid)) {
            uid = UUID.randomUUID().toString();
            SP.saveUserInfo(context, ClapConstant.PHONEUID, uid);
        }
        return uid;
    }

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
