// Stand-in for ShareSDK's one-key share, not available here: share dialog themes.
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
    CLASSIC
}
