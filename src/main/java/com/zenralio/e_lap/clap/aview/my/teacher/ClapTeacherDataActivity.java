/*
 * Shows a teacher's name, description and avatar and lets the user start a video chat with them.
 * initView settles the teacher id first, then creates the chat presenter and starts
 * ClapTeacherDataPresent, which gets the id through getID and returns the profile through setData.
 * The video button calls the chat presenter's loading, and its goAVChat callback opens
 * ClapWYChatActivity for the same id. mFnish lets the presenter close the screen.
 */
package com.zenralio.e_lap.clap.aview.my.teacher;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.im.ClapWYChatActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIMAVChat;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicData;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.constant.ClapConstant;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapIMChatPresenter;
import com.zenralio.e_lap.clap.presenter.ClapTeacherDataPresent;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.util.SP;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 讲师信息
 */
@ContentView(R.layout.clap_activity_teacher_data)
public class ClapTeacherDataActivity extends ClapBaseActivity implements ClapIPublicData, ClapIMAVChat {
    @ViewInject(R.id.iv_teacher_icon)
    private ImageView iv_teacher_icon;
    @ViewInject(R.id.tv_teacher_name)
    private TextView tv_teacher_name;
    @ViewInject(R.id.tv_teacher_desc)
    private TextView tv_teacher_desc;

    private ClapIMChatPresenter presenter_chat;
    private String teacher_id;

    @Override
    protected void setTitle() {
        settvTitleText("我的老师");
    }

    @Override
    protected void initView() {
        // An id passed in the intent takes priority. When it is missing or empty, the id stored in
        // user info is used instead, with an empty string as that lookup's default.
        teacher_id = getIntent().getStringExtra(ClapConstant.USER_TO_UNIQID);
        if (TextUtils.isEmpty(teacher_id)) {
            teacher_id = SP.loadUserInfo(this, ClapConstant.USER_TO_UNIQID, "");
        }
        presenter_chat = new ClapIMChatPresenter(this, this);
        new ClapTeacherDataPresent(this, this).init();
    }

    @Event(R.id.btn_video)
    private void videoClick(View view) {
        presenter_chat.loading();
    }

    @Override
    public String getID() {
        return teacher_id;
    }

    @Override
    public void setData(Object object) {
        ClapTeacher teacher = (ClapTeacher) object;
        tv_teacher_name.setText(teacher.real_name);
        tv_teacher_desc.setText(teacher.desc);
        // teacher.icon is a path appended to the image base address, e.g. icon "a.png" gives
        // UrlBase_img + "a.png". options_header comes from the base activity.
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + teacher.icon, iv_teacher_icon, options_header);
    }

    @Override
    public void goAVChat() {
        Intent intent = new Intent(this, ClapWYChatActivity.class);
        // The chat screen receives the same id that was used to load this profile, under the same
        // extra key.
        intent.putExtra(ClapConstant.USER_TO_UNIQID, teacher_id);
        startActivity(intent);
    }

    @Override
    public void mFnish() {
        finish();
    }
}
