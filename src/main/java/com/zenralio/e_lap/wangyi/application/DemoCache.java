/*
 * Holds static state for chat that is shared across the process: the current account and a
 * notification config created on first use.
 */
package com.zenralio.e_lap.wangyi.application;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 云信的全局缓存：当前账号、通知栏配置
 */
public class DemoCache {

    private static String account;
    private static StatusBarNotificationConfig notificationConfig;

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    public static StatusBarNotificationConfig getNotificationConfig() {
        // The first call creates the config and later calls return the same instance, so any
        // changes made through it are shared.
        if (notificationConfig == null) {
            notificationConfig = new StatusBarNotificationConfig();
        }
        return notificationConfig;
    }
}
