/*
 * Asks the server whether the therapist whose ID the view supplies may start a video chat, then
 * either opens the chat or closes the view. loading posts that ID to /teacher/video_authority with
 * this presenter as the response handler. The two handler methods then act on the reply, which
 * apiRequestSuccess first parses into the shared model.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIMAVChat;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapModel;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.network.ClapIResponseHandler;

import tormevex.utils.ToastUtil;

/**
 * 类描述：治疗师点击上线逻辑
 */
public class ClapIMChatPresenter implements ClapIResponseHandler {
    protected Context mContext;
    protected ClapApiAction action;

    private ClapIMAVChat uiView;
    private ClapaaaModel model;
    /**
     * Fallback toast texts, used when the server reply carries an empty message.
     */
    protected String connection_success = "连接成功";
    protected String connection_fails = "连接失败";

    public ClapIMChatPresenter(Context context, ClapIMAVChat uiView) {
        this.mContext = context;
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);

    }

    public void loading() {
        ClapPost.BaseBean obj = new ClapPost.BaseBean();
        obj.teacher_uniqid = uiView.getID();
        action = new ClapApiAction(mContext, "/teacher/video_authority", obj, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
            // The reply is parsed into the model first, so getCode and getMsg below read this
            // response rather than an older one.
            model.setResult(responseObject);
            switch (url) {
                case "/teacher/video_authority":
                    if (model.getCode() == ClapModel.CODE_OK) {
                        ToastUtil.showToast(mContext, (model.getMsg().isEmpty() ? connection_success : model.getMsg()));
                        uiView.goAVChat();
                    } else {
                        ToastUtil.showToast(mContext, (model.getMsg().isEmpty() ? connection_fails : model.getMsg()));
                        // A non-OK code ends the same way as a transport failure in
                        // apiRequestFail: the view is told to finish.
                        uiView.mFnish();
                    }
                    break;
            }
    }

    @Override
    public void apiRequestFail(String responseObject, String url) {
        uiView.mFnish();
    }
}
