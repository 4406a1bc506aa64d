// Stand-in for the NetEase IM SDK, not available here: sending messages (kept, see
// NIMClient.getSentMessages()).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface MsgService {
    void sendMessage(IMMessage message, boolean resend);
}
