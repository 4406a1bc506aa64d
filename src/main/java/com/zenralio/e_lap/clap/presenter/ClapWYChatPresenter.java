/*
 * Connects the user to a teacher chat. init posts /teacher/teacher_list and only reports failures.
 * initChat posts /teacher/help_teacher; on success it saves the returned teacher in SP and as a
 * chat user, then onIntent opens the chat or sends the user back to the guide screen. A failed
 * help request instead opens a purchase web page built from the reply's returnUrl and closes this
 * screen.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.netease.nim.uikit.clapdb.ClapWYUser;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.zenralio.e_lap.clap.aview.interf.ClapIWYChatActivity;
import com.zenralio.e_lap.clap.aview.welcome.ClapGuideActivity;
import com.zenralio.e_lap.clap.aview.welcome.ClapGuideWebActivity;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.model.ClapModel;
import com.zenralio.e_lap.clap.model.ClapRegisterModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.LogoutHelper;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.wangyi.application.DemoCache;

import org.json.JSONException;
import org.json.JSONObject;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

/**
 * 连接讲师聊天的Presenter.
 */

@NBSInstrumented
public class ClapWYChatPresenter extends ClapPresenter {
    private ClapIWYChatActivity uiView;
    private ClapRegisterModel model;

    public ClapWYChatPresenter(Context context, ClapIWYChatActivity view) {
        super(context, view);
        uiView = view;
        model = new ClapRegisterModel(mContext);
    }

    @Override
    void loading() {
    }

    @Override
    public void init() {
        // The connecting dialog opened here is closed in the teacher_list branch or by
        // apiRequestFail.
        uiView.showLoadingDialog("正在连接");
        ClapPost.TeacherBuy obj = new ClapPost.TeacherBuy();
        obj.user_uniqid = model.getUid();
        obj.teacher_uniqid = uiView.getTeacherID();
        action = new ClapApiAction(mContext, "/teacher/teacher_list", obj, this);
        ClapApiClient.sendPost(action);
    }

    public void initChat() {
        uiView.showLoadingDialog("正在连接");
        // No teacher id is sent with this request; the teacher's id is read back from the reply.
        ClapPost.TeacherBuy obj = new ClapPost.TeacherBuy();
        obj.user_uniqid = model.getUid();
        action = new ClapApiAction(mContext, "/teacher/help_teacher", obj, this);
        ClapApiClient.sendPost(action);
    }

    public void onIntent() {
        // TextUtils.isEmpty treats both null and an empty string as no account. Either case opens
        // the guide screen, runs LogoutHelper and finishes; any other value opens the chat.
        if (TextUtils.isEmpty(DemoCache.getAccount())) {
            Intent intent = new Intent(mContext, ClapGuideActivity.class);
            mContext.startActivity(intent);
            LogoutHelper.logout(mContext);
            uiView.mFinish();
        } else {
            uiView.toChat();
        }
    }

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        // The loading dialog is dismissed per branch.
        uiView.dismissNoDataDialog();
        model.setResult(responseObject);
        switch (url) {
            case "/teacher/teacher_list":
                uiView.dismissLoadingDialog();
                // A successful teacher_list reply has no effect beyond closing the dialog.
                if (model.getCode() != ClapModel.CODE_OK) {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/teacher/help_teacher":
                uiView.dismissLoadingDialog();
                if (model.getCode() == ClapModel.CODE_OK) {
                    ClapTeacher data = model.getBean(ClapTeacher.class);
                    // The teacher id is saved under teacher_id and the chat user is saved before
                    // onIntent runs, so the chat opens with both already stored.
                    SP.saveUserInfo(mContext, "teacher_id", data.teacher_uniqid);
                    ClapWYUser user = new ClapWYUser();
                    user.setAccount(data.teacher_uniqid);
                    user.setName(data.real_name);
                    user.setAvatar(ClapUrlSetting.UrlBase_img + data.icon);
                    model.SaveWYUser(user);
                    onIntent();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    try {
                        // The fallback URL is read from the raw response, not the model. If
                        // returnUrl is missing, the JSONException is caught and the screen stays
                        // open with only the toast.
                        JSONObject json = NBSJSONObjectInstrumentation.init(responseObject);
                        String returnUrl = json.getString("returnUrl");
                        // jump=go_back is appended with an ampersand, making it one more query
                        // parameter after whatever returnUrl already holds.
                        String newUrl = returnUrl + "&jump=go_back";
                        Intent intent = new Intent(mContext, ClapGuideWebActivity.class);
                        intent.putExtra("title", "购买帮助服务");
                        intent.putExtra("url", newUrl);
                        // NEW_TASK is needed to start an activity when mContext is not itself an
                        // Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                        uiView.mFinish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public void apiRequestFail(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        // A transport failure closes whichever loading dialog is open and shows the no-data
        // dialog.
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }
}
