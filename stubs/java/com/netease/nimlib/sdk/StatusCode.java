// Stand-in for the NetEase IM SDK, not available here: the online status.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN, NET_BROKEN, LOGINED, KICKOUT;

    public boolean wontAutoLogin() {
        return this == KICKOUT;
    }
}
