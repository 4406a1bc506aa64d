/*
 * Backs the settings screen with two requests, logout and the notification switch. Both are posted
 * with the model's user id, and their replies are handled in apiRequestSuccess, keyed by path. The
 * model must receive the response through setResult before its code or message is read. A
 * successful logout refreshes home, runs LogoutHelper and finishes the screen with a result, while
 * the notification switch only shows a toast.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIBaseView;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapModel;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.util.LogoutHelper;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapSeetingPresenter extends ClapPresenter {
    private ClapIBaseView uiView;
    private ClapaaaModel model;

    public ClapSeetingPresenter(Context context, ClapIBaseView view) {
        super(context, view);
        uiView = view;
        model = new ClapaaaModel(mContext);
    }

    @Override
    void loading() {
    }

    /**
     * 退出登录
     */
    public void logout() {
        // The dialog opened here is closed by whichever callback the request ends with.
        uiView.showLoadingDialog();
        ClapPost.BaseBean obj = new ClapPost.BaseBean();
        obj.user_uniqid = model.getUid();
        action = new ClapApiAction(mContext, "/user/logout", obj, this);
        ClapApiClient.sendPost(action);
    }

    /**
     * 通知开关
     */
    public void notifySwitch() {
        uiView.showLoadingDialog();
        ClapPost.BaseBean obj = new ClapPost.BaseBean();
        // No on/off value is set on this body; the request only identifies the user.
        obj.user_uniqid = model.getUid();
        action = new ClapApiAction(mContext, "/user/notify_switch", obj, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(responseObject);
        switch (url) {
            case "/user/logout":
                // Order: home refresh, then LogoutHelper, then mFinishResult. On failure the
                // screen stays open and shows the server message or the shared fallback text.
                if (model.getCode() == ClapModel.CODE_OK) {
                    refreshHome();
                    onLogout();
                    uiView.mFinishResult();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/user/notify_switch":
                if (model.getCode() == ClapModel.CODE_OK) {
                    ToastUtil.showToast(mContext, connection_success);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    /**
     * 退出登录
     */
    private void onLogout() {
        LogoutHelper.logout(mContext);
    }


    @Override
    public void apiRequestFail(String responseObject, String url) {
        // A transport failure on either path shows the no-data dialog instead of a toast.
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }
}
