/*
 * Reports a pushed message back to the server by its ID and tells the view when that succeeds.
 * submit reads the ID from the view and posts it to /user/msg_info only when it is non-empty, with
 * this presenter as the handler. apiRequestSuccess parses the reply into the model. On an OK code
 * it shows a toast and clears the view's data with setData(null). loading does nothing here.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zenralio.e_lap.clap.aview.interf.ClapIBaseView;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapModel;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

/**
 * 类描述：极光推送对话框逻辑
 */
public class ClapJpushDialogPresenter extends ClapPresenter {
    private ClapaaaModel model;
    private ClapIBaseView uiView;

    public ClapJpushDialogPresenter(Context context, ClapIBaseView uiView) {
        super(context, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
    }

    @Override
    void loading() {

    }

    public void submit() {
        // TextUtils.isEmpty treats both null and "" as empty, so in either case nothing is sent
        // and no callback or toast follows.
        if (!TextUtils.isEmpty(uiView.getID()))
        {
            ClapPost.JpushMsg obj = new ClapPost.JpushMsg();
            obj.id = uiView.getID();
            action = new ClapApiAction(mContext, "/user/msg_info", obj, this);
            ClapApiClient.sendPost(action);
        }
    }


    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        // The dialogs close before the code is checked, so they close on both OK and non-OK
        // replies.
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(responseObject);
        switch (url) {
            case "/user/msg_info":
                if (model.getCode() == ClapModel.CODE_OK) {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_success : model.getMsg());
                    uiView.setData(null);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/user/register":
                if (model.getCode() == ClapModel.CODE_OK) {
                    ToastUtil.showToast(mContext, connection_success);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    @Override
    public void apiRequestFail(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        // A transport failure swaps the loading dialog for the no-data dialog instead of showing a
        // toast.
        uiView.showNoDataDialog();
    }
}
