/*
 * Settings screen whose two controls both go to ClapSeetingPresenter: the notification checkbox
 * calls notifySwitch and the logout button calls logout. The presenter is created in initView, and
 * the xUtils @Event binding routes both clicks to btClick.
 */
package com.zenralio.e_lap.clap.aview.my;

import android.view.View;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.presenter.ClapSeetingPresenter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

/**
 * 设置：消息通知开关、退出登录
 */
@ContentView(R.layout.clap_activity_seeting)
public class ClapSeetingActivity extends ClapBaseActivity {
    private ClapSeetingPresenter presenter_seeting;

    @Override
    protected void setTitle() {
        settvTitleText("设置");
    }

    @Override
    protected void initView() {
        presenter_seeting = new ClapSeetingPresenter(this, this);
    }

    @Event(value = {R.id.cb_notify, R.id.btn_logout})
    private void btClick(View view) {
        // The two cases match the ids listed in @Event, so every routed click reaches one of them.
        switch (view.getId()) {
            case R.id.cb_notify:
                presenter_seeting.notifySwitch();
                break;
            case R.id.btn_logout:
                presenter_seeting.logout();
                break;
        }
    }
}
