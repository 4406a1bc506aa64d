// Stand-in for the NetEase IM SDK, not available here: options given to NIMClient.init.
package com.netease.nimlib.sdk;

public class SDKOptions {
    public StatusBarNotificationConfig statusBarNotificationConfig;
}
