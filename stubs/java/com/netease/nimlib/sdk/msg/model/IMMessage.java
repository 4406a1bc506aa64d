// Stand-in for the NetEase IM SDK, not available here: a chat message.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public interface IMMessage extends Serializable {
    String getSessionId();

    String getFromAccount();

    String getContent();

    long getTime();
}
