// Stand-in for the NetEase IM SDK, not available here: how incoming messages are notified (the app
// only creates, passes on and stores it).
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
}
