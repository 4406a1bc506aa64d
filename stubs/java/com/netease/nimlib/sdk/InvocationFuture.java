// Stand-in for the NetEase IM SDK, not available here: a pending request; the callback gets its
// result on the main thread.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
