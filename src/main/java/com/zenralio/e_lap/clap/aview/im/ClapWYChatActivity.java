/*
 * Resolves which teacher to chat with, then opens a one-to-one NIM session with that teacher. The
 * presenter is given this activity as its view: it reads the ids and token through the getters
 * here, and toChat and startTeacherList are the callbacks it can use. A help request starts the
 * presenter with initChat, and any other request starts it with onIntent.
 */
package com.zenralio.e_lap.clap.aview.im;

import android.content.Intent;

import com.netease.nim.uikit.NimUIKit;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIWYChatActivity;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherListActivity2;
import com.zenralio.e_lap.clap.constant.ClapConstant;
import com.zenralio.e_lap.clap.presenter.ClapWYChatPresenter;
import com.zenralio.e_lap.clap.util.SP;

import org.xutils.view.annotation.ContentView;

/**
 * 进入与老师的网易云信聊天
 */
@ContentView(R.layout.clap_activity_wy_chat)
public class ClapWYChatActivity extends ClapBaseActivity implements ClapIWYChatActivity {
    private ClapWYChatPresenter presenterwy;
    private String teacher_id;
    private boolean isHelp;

    @Override
    protected void setTitle() {
        settvTitleText("老师");
    }

    @Override
    protected void initView() {
        // Teacher id taken from the launching intent; on the help path toChat replaces it.
        teacher_id = getIntent().getStringExtra(ClapConstant.USER_TO_UNIQID);
        isHelp = getIntent().getBooleanExtra(ClapConstant.USER_TO_UNIQID_HELP, false);
        presenterwy = new ClapWYChatPresenter(this, this);
        if (isHelp) {
            presenterwy.initChat();
        } else {
            presenterwy.onIntent();
        }
    }

    @Override
    public void startTeacherList() {
        Intent intent = new Intent(this, ClapTeacherListActivity2.class);
        startActivity(intent);
    }

    @Override
    public String getMyID() {
        return getUid();
    }

    @Override
    public String getTeacherID() {
        return teacher_id;
    }

    @Override
    public String getMyToken() {
        // Falls back to an empty string when no token is stored.
        return SP.loadUserInfo(this, "token", "");
    }

    @Override
    public void toChat() {
        // 求助时老师来自 help_teacher 的结果, 已存在 teacher_id
        if (isHelp) {
            // Overwrites the intent's teacher id, so on the help path the stored value wins even
            // when the extra was set.
            teacher_id = SP.loadUserInfo(this, ClapConstant.USER_TO_UNIQID, "");
        }
        NimUIKit.startP2PSession(this, teacher_id);
        // Finishing here keeps this screen out of the back stack once the chat has opened.
        finish();
    }

    @Override
    public String getMessageData() {
        return "";
    }
}
