// Stand-in for the NetEase IM SDK, not available here: a user's profile as the IM shows it.
package com.netease.nimlib.sdk.uinfo.model;

import java.io.Serializable;

public interface UserInfo extends Serializable {
    String getAccount();

    String getName();

    String getAvatar();
}
