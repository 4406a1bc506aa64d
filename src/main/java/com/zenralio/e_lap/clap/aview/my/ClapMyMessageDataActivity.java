/*
 * Detail screen for one message. The presenter is given this activity as its view and its id
 * through getID. setData puts the topic, notify time and content into three text views.
 */
package com.zenralio.e_lap.clap.aview.my;

import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicData;
import com.zenralio.e_lap.clap.bean.ClapMyMessage;
import com.zenralio.e_lap.clap.constant.ClapConstant;
import com.zenralio.e_lap.clap.presenter.ClapMyMessageDataPresenter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 消息详情（消息id：ClapConstant.INTENT_PARAM）
 */
@ContentView(R.layout.clap_activity_my_message_data)
public class ClapMyMessageDataActivity extends ClapBaseActivity implements ClapIPublicData {
    @ViewInject(R.id.tv_topic)
    private TextView tv_topic;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    @ViewInject(R.id.tv_content)
    private TextView tv_content;

    @Override
    protected void setTitle() {
        settvTitleText("消息详情");
    }

    @Override
    protected void initView() {
        new ClapMyMessageDataPresenter(this, this).init();
    }

    @Override
    public String getID() {
        return getIntent().getStringExtra(ClapConstant.INTENT_PARAM);
    }

    @Override
    public void setData(Object object) {
        // Expects a non-null ClapMyMessage. The time string is shown exactly as given, with no
        // formatting here.
        ClapMyMessage message = (ClapMyMessage) object;
        tv_topic.setText(message.topic);
        tv_time.setText(message.last_notify_time);
        tv_content.setText(message.content);
    }
}
