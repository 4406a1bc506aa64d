// Stand-in for the NetEase IM SDK, not available here: another client online with the same account.
package com.netease.nimlib.sdk.auth;

public interface OnlineClient {
}
