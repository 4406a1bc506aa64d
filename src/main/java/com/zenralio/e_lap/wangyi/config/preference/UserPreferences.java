/*
 * Keeps chat notification settings in the same file as Preferences: a toggle that defaults to
 * true, and a StatusBarNotificationConfig stored as fastjson text.
 */
package com.zenralio.e_lap.wangyi.config.preference;

import android.text.TextUtils;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import tormevex.utils.FastJSONHelper;

/**
 * 云信的用户设置：通知开关、通知栏配置
 */
public class UserPreferences {
    private static final String KEY_NOTIFICATION_TOGGLE = "notification_toggle";
    private static final String KEY_STATUS_BAR_NOTIFICATION_CONFIG = "status_bar_notification_config";

    public static boolean getNotificationToggle() {
        return Preferences.getSharedPreferences().getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    public static StatusBarNotificationConfig getStatusConfig() {
        String json = Preferences.getSharedPreferences().getString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, null);
        // An absent or empty entry returns null rather than a default config, so callers must
        // handle null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return FastJSONHelper.deserialize(json, StatusBarNotificationConfig.class);
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        // Each call rewrites the whole config; apply persists it asynchronously.
        Preferences.getSharedPreferences().edit()
                .putString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, FastJSONHelper.serialize(config)).apply();
    }
}
