// Stand-in for the NetEase IM SDK, not available here: login (non-empty account and token succeed,
// else code 302) and logout; see NIMClient.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;

public interface AuthService {
    InvocationFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
