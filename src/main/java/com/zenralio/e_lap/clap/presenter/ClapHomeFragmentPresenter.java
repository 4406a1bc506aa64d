/*
 * Checks the login state and the app version by posting the installed version to the is-login
 * path. It shows the returned home data and tells the view whether an update is forced or only
 * suggested. jpushId compares a given push ID with this device's registration ID and, for a
 * logged-in user, broadcasts when they differ. Both callbacks end the view's refresh and hide the
 * loading dialog.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.zenralio.e_lap.clap.aview.interf.ClapIHomeFragment;
import com.zenralio.e_lap.clap.bean.ClapHome;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapModel;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.clap.util.SystemUtils;
import com.zenralio.e_lap.clap.util.UpdateManager;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapHomeFragmentPresenter extends ClapPresenter {
    private ClapIHomeFragment uiView;
    private ClapaaaModel model;
    private UpdateManager updateManager;


    public ClapHomeFragmentPresenter(Context c, ClapIHomeFragment view) {
        super(c, view);
        this.uiView = view;
        model = new ClapaaaModel(mContext);
        updateManager = new UpdateManager(mContext);
    }

    /**
     * 已登录且本机极光推送ID与传入的不同时，发送广播通知更新
     */
    public void jpushId(String jpush_id) {
        String loginFlag = SP.loadUserInfo(mContext, "is_login", "");
        // The user counts as logged in only when both the model's uid and the stored is_login flag
        // are non-empty.
        if (!TextUtils.isEmpty(model.getUid()) && !TextUtils.isEmpty(loginFlag)) {
            String jpush_id_my = JPushInterface.getRegistrationID(mContext);
            Logger.d(TAG, "jpush_id = " + jpush_id);
            Logger.d(TAG, "jpush_id_my = " + jpush_id_my);
            // An empty device registration ID skips the broadcast. A null jpush_id never equals a
            // non-empty device ID, so in that case the broadcast is sent.
            if (!TextUtils.isEmpty(jpush_id_my) && !jpush_id_my.equals(jpush_id)) {
                // The intent carries only its action string and no extras.
                Intent intent = new Intent("jpush_id_training");
                mContext.sendBroadcast(intent);
            }
        }
    }

    @Override
    public void loading() {
        ClapPost.Home obj = new ClapPost.Home();
        obj.version = SystemUtils.getVersion(mContext);
        action = new ClapApiAction(mContext, ClapUrlSetting.URL_USER_IS_LOGIN, obj, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // Called in both callbacks, so the refresh state ends whether the request succeeds or
        // fails.
        uiView.setRefresh();
        model.setResult(responseObject);
        switch (url) {
            case ClapUrlSetting.URL_USER_IS_LOGIN:
                // 110、111 为有新版本
                int code = model.getCode();
                // Data is shown for all three codes, so an update notice never hides the home
                // content.
                if (code == ClapModel.CODE_OK || code == ClapModel.CODE_UPDATE_FORCE || code == ClapModel.CODE_UPDATE_PROMPT) {
                    ClapHome data = model.getBean(ClapHome.class);
                    if (data != null) {
                        uiView.setData(data);
                    }
                    // A forced update passes false and a prompted update passes true. CODE_OK
                    // shows no update at all.
                    if (code == ClapModel.CODE_UPDATE_FORCE){
                        uiView.showUpdate(false);
                    }else if (code == ClapModel.CODE_UPDATE_PROMPT){
                        uiView.showUpdate(true);
                    }

                } else {
                    ToastUtil.showToast(mContext, (model.getMsg().isEmpty() ? connection_fails : model.getMsg()));
                }
                break;
            case ClapUrlSetting.URL_REGISTER:
                if (model.getCode() == ClapModel.CODE_OK) {
                    ToastUtil.showToast(mContext, connection_success);

                } else {
                    ToastUtil.showToast(mContext, (model.getMsg().isEmpty() ? connection_fails : model.getMsg()));
                }
                break;

        }

    }

    @Override
    public void apiRequestFail(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
        uiView.setRefresh();
    }
}
