// Stand-in for the NetEase IM uikit library, not available here: opening a chat session is recorded
// (getLastSessionAccount()) as there is no chat screen.
package com.netease.nim.uikit;

import android.content.Context;

public class NimUIKit {
    private static volatile String lastSessionAccount;

    public static String getLastSessionAccount() {
        return lastSessionAccount;
    }

    public static void startP2PSession(Context context, String account) {
        lastSessionAccount = account;
    }
}
