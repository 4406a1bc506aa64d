/*
 * Sends a single request from loading, a POST to /code/get_mobile_code carrying only the model's
 * user id, and handles the reply in apiRequestSuccess. On success it shows the server message, or
 * connection_success when that is empty. It then calls setData with null, so the view receives no
 * payload.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIBaseView;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapModel;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapVodeoPresenter extends ClapPresenter {
    private ClapIBaseView uiView;
    private ClapaaaModel model;

    public ClapVodeoPresenter(Context context, ClapIBaseView view) {
        super(context, view);
        uiView = view;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.BaseBean obj = new ClapPost.BaseBean();
        // Only the user id is set; no phone number or type goes on this body.
        obj.user_uniqid = model.getUid();
        action = new ClapApiAction(mContext, "/code/get_mobile_code", obj, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // The response is stored before any getter runs, since code and message both come from
        // this reply.
        model.setResult(responseObject);
        switch (url) {
            case "/code/get_mobile_code":
                if (model.getCode() == ClapModel.CODE_OK) {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_success : model.getMsg());
                    uiView.setData(null);
                } else {
                    // A failure leaves the view untouched and only shows the server message or the
                    // fallback text.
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
        // A transport failure on any path shows the no-data dialog.
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }

}
