/*
 * Shows one of four text pages chosen by the "id" extra. The presenter is given this activity as
 * its view, and the text arrives through setData as a String.
 */
package com.zenralio.e_lap.clap.aview.my;

import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.presenter.ClapAboutPresenter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 关于（extra "id"：1 关于C-LAP，2 关于C域测评，3 C-LAP培训法律门槛，4 会员权益）
 */
@ContentView(R.layout.clap_activity_about)
public class ClapAboutActivity extends ClapBaseActivity {
    private static final String[] TITLES = {"关于C-LAP", "关于C域测评", "C-LAP培训法律门槛", "会员权益"};

    @ViewInject(R.id.tv_content)
    private TextView tv_content;

    @Override
    protected void setTitle() {
        // The id must be "1" to "4": for example "2" parses to 2 and reads TITLES[1]. Any other
        // value, or a missing extra, throws before the title is set.
        settvTitleText(TITLES[Integer.parseInt(getID()) - 1]);
    }

    @Override
    protected void initView() {
        new ClapAboutPresenter(this, this).init();
    }

    @Override
    public String getID() {
        return getIntent().getStringExtra("id");
    }

    @Override
    public void setData(Object object) {
        tv_content.setText((String) object);
    }
}
