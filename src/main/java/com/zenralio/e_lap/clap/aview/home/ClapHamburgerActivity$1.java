package com.zenralio.e_lap.clap.aview.home;

import android.content.Intent;
import android.util.Log;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.zenralio.e_lap.clap.aview.welcome.ClapGuideActivity;
import com.zenralio.e_lap.clap.util.LogoutHelper;

/**
 * 用户状态变化 被踢下线
 */
class ClapHamburgerActivity$1 implements Observer<StatusCode> {
    /**
     * Kept so the observer can reach the activity's context and manager.
     */
    final ClapHamburgerActivity activity;

    ClapHamburgerActivity$1(ClapHamburgerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(StatusCode code) {
        Log.i("tag", "User status changed to: " + code);

        // Only statuses where NIM will not log back in on its own end the session. Any other
        // status is only logged.
        if (code.wontAutoLogin()) {
            Intent intent = new Intent(activity.mContext, ClapGuideActivity.class);
            activity.mContext.startActivity(intent);
            LogoutHelper.logout(activity.mContext);
            activity.manager.exit();
        }
    }
}
