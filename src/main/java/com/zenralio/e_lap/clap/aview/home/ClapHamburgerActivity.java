/*
 * Main screen: it adds a ClapHomeFragment, hosts the side drawer menu and watches the NIM online
 * status for as long as the activity lives. On a final status the observer opens the guide screen,
 * logs out and calls manager.exit. Each drawer entry closes the drawer and opens its screen, and
 * the four about entries share ClapAboutActivity with ids "1" to "4". The back key is handed
 * entirely to the home fragment.
 */
package com.zenralio.e_lap.clap.aview.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.fragment.ClapHomeFragment;
import com.zenralio.e_lap.clap.aview.my.ClapAboutActivity;
import com.zenralio.e_lap.clap.aview.my.ClapAppEvaluationAddActivity;
import com.zenralio.e_lap.clap.aview.my.ClapMyEditActivityParent;
import com.zenralio.e_lap.clap.aview.my.ClapMyMessageListActivity;
import com.zenralio.e_lap.clap.aview.my.ClapMyOrderListActivity;
import com.zenralio.e_lap.clap.aview.my.ClapSeetingActivity;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherDataActivity;
import com.zenralio.e_lap.clap.aview.welcome.ClapGuideActivity;
import com.zenralio.e_lap.clap.util.LogoutHelper;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 首页：ClapHomeFragment + 侧滑菜单。
 */
@ContentView(R.layout.clap_activity_hamburger)
public class ClapHamburgerActivity extends ClapBaseActivity {
    @ViewInject(R.id.drawer_layout)
    private DrawerLayout drawer_layout;

    private ClapHomeFragment homeFragment;
    /**
     * 用户状态变化 被踢下线
     */
    private Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            Log.i("tag", "User status changed to: " + code);

            // Only statuses where NIM will not log back in on its own end the session. Any other
            // status is only logged.
            if (code.wontAutoLogin()) {
                Intent intent = new Intent(mContext, ClapGuideActivity.class);
                mContext.startActivity(intent);
                LogoutHelper.logout(mContext);
                manager.exit();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // homeFragment keeps this instance so that onKeyDown can reach the fragment that is
        // actually shown.
        homeFragment = new ClapHomeFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_home, homeFragment).commit();
        // 被踢下线
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, true);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the observer added in onCreate. The same userStatusObserver instance has to
        // be passed with false to match that registration.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, false);
        super.onDestroy();
    }

    @Override
    public void OpenDrawer() {
        // Opens the drawer from its start edge. This overrides a base-class hook, so callers
        // outside this class can open the menu.
        drawer_layout.openDrawer(GravityCompat.START);
    }

    @Event({R.id.tv_my_edit, R.id.tv_my_order, R.id.tv_my_message, R.id.tv_my_teacher, R.id.tv_about_clap,
            R.id.tv_about_assess, R.id.tv_about_legal, R.id.tv_about_benefits, R.id.tv_feedback, R.id.tv_setting})
    private void menuClick(View view) {
        // The drawer is closed before any screen starts, so it is already shut when the user comes
        // back here.
        drawer_layout.closeDrawer(GravityCompat.START);
        switch (view.getId()) {
            case R.id.tv_my_edit:
                myStartActivity(new Intent(this, ClapMyEditActivityParent.class));
                break;
            case R.id.tv_my_order:
                myStartActivity(new Intent(this, ClapMyOrderListActivity.class));
                break;
            case R.id.tv_my_message:
                myStartActivity(new Intent(this, ClapMyMessageListActivity.class));
                break;
            case R.id.tv_my_teacher:
                myStartActivity(new Intent(this, ClapTeacherDataActivity.class));
                break;
            // These ids select ClapAboutActivity's TITLES by position minus one: "1" reads index 0
            // and "4" reads index 3.
            case R.id.tv_about_clap:
                openAbout("1");
                break;
            case R.id.tv_about_assess:
                openAbout("2");
                break;
            case R.id.tv_about_legal:
                openAbout("3");
                break;
            case R.id.tv_about_benefits:
                openAbout("4");
                break;
            case R.id.tv_feedback:
                myStartActivity(new Intent(this, ClapAppEvaluationAddActivity.class));
                break;
            case R.id.tv_setting:
                // 退出登录后 ClapSeetingPresenter 置 update_home，首页 onResume 时刷新
                myStartActivity(new Intent(this, ClapSeetingActivity.class));
                break;
        }
    }

    private void openAbout(String id) {
        // Assigns the intent field instead of a local variable, so each call overwrites it.
        intent = new Intent(this, ClapAboutActivity.class);
        intent.putExtra("id", id);
        myStartActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press goes to homeFragment.clickBack, and its result alone decides whether
        // the event is consumed; super.onKeyDown only sees the other keys.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return homeFragment.clickBack(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
