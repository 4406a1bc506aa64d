/*
 * Sends the current chat message's content as a tip to the tip endpoint, and shows a toast when
 * the server refuses it.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIWYChatActivity;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;

import tormevex.utils.ToastUtil;

/**
 * 服务里的收藏：把消息内容提交到 /user/add_tip
 */
public class ClapWYServicePresenter extends ClapPresenter {
    private ClapIWYChatActivity uiView;

    public ClapWYServicePresenter(Context context, ClapIWYChatActivity view) {
        super(context, view);
        this.uiView = view;
    }

    @Override
    void loading() {
        ClapPost.tip obj = new ClapPost.tip();
        obj.content = uiView.getMessageData();
        // The action goes into the inherited field, and this presenter is its response handler.
        action = new ClapApiAction(mContext, ClapUrlSetting.URL_USER_ADD_TIP, obj, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        // The superclass handler runs first; model is read only after it returns.
        super.apiRequestSuccess(responseObject, url);
        switch (url) {
            case ClapUrlSetting.URL_USER_ADD_TIP:
                // Nothing is shown on success. On a non-OK code the server message is shown, or
                // connection_fails when that message is empty.
                if (model.getCode() != ClapModel.CODE_OK) {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }
}
