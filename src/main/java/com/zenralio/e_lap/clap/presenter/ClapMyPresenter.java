/*
 * Fetches the signed-in user's own profile data and shows it. loading() sends the same user id as
 * both the requesting and the requested user. The success handler parses the reply into
 * ClapParentData, keeps it in a field and passes it to the view. A failed request shows the
 * no-data dialog, while a server-side error code only shows a toast.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicData;
import com.zenralio.e_lap.clap.bean.ClapParentData;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapModel;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapMyPresenter extends ClapPresenter {
    private ClapParentData data;
    private ClapIPublicData uiView;
    private ClapaaaModel model;

    public ClapMyPresenter(Context context, ClapIPublicData baseView) {
        super(context, baseView);
        this.uiView = baseView;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.Presents presents = new ClapPost.Presents();
        presents.user_uniqid = model.getUid();
        // Both ids come from the model, so the request always asks for the caller's own record.
        presents.you_user_uniqid = model.getUid();
        action = new ClapApiAction(mContext, "/user/my", presents, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(responseObject);
        switch (url) {
            case "/user/my":
                if (model.getCode() == ClapModel.CODE_OK) {
                    // Kept in a field as well as handed to the view; it stays null until a
                    // successful reply parses.
                    data = model.getBean(ClapParentData.class);
                    if (data != null) {
                        uiView.setData(data);
                    }
                } else {
                    // Falls back to the generic connection-failure text when the server message is
                    // empty.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());

                }
                break;
            // A successful register reply shows the connection-success text; an error shows the
            // server message or the fallback.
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
        uiView.showNoDataDialog();
    }


}
