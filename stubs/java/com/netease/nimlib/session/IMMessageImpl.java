// Stand-in for the NetEase IM SDK, not available here: the text message behind IMMessage.
package com.netease.nimlib.session;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public class IMMessageImpl implements IMMessage {
    private final String sessionId;
    private final String fromAccount;
    private final String content;
    private final long time = System.currentTimeMillis();

    public IMMessageImpl(String sessionId, String fromAccount, String content) {
        this.sessionId = sessionId;
        this.fromAccount = fromAccount;
        this.content = content;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public long getTime() {
        return time;
    }
}
