// Stand-in for the JPush SDK, not available here: init gives this install a registration id, kept
// in memory; no pushes arrive.
package cn.jpush.android.api;

import android.content.Context;

import java.util.UUID;

public class JPushInterface {
    private static String registrationId;

    public static void setDebugMode(boolean enable) {
    }

    public static synchronized void init(Context context) {
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
        }
    }

    public static synchronized String getRegistrationID(Context context) {
        return registrationId == null ? "" : registrationId;
    }
}
