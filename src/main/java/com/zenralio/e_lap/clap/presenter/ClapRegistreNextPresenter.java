/*
 * Handles the avatar step after registration. The constructor marks the home screen for update.
 * submitPhoto either uploads the chosen photo as a file with the user id and device id or, when no
 * photo was picked, closes the view at once. A successful upload stores the returned icon in user
 * info and closes the view; a server error only shows a toast and leaves the view open.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zenralio.e_lap.clap.aview.application.ClapMyApplication;
import com.zenralio.e_lap.clap.aview.interf.ClapIRegisterNext;
import com.zenralio.e_lap.clap.bean.ClapUserInfo;
import com.zenralio.e_lap.clap.model.ClapModel;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.util.SP;

import java.util.HashMap;
import java.util.Map;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapRegistreNextPresenter extends ClapPresenter {
    private ClapaaaModel model;
    private ClapIRegisterNext uiView;

    public ClapRegistreNextPresenter(Context context, ClapIRegisterNext baseView) {
        super(context, baseView);
        uiView = baseView;
        model = new ClapaaaModel(mContext);
        // Sets the stored update_home flag on every construction, before any upload happens.
        refreshHome();
    }

    @Override
    void loading() {
    }


    public void submitPhoto() {
        // An empty or null path means no photo was chosen, so the step is skipped rather than
        // sending an empty upload.
        if (!TextUtils.isEmpty(uiView.getPhotoPath())) {
            uiView.showLoadingDialog();
            // This constructor takes no request bean; the form fields go in paras instead.
            action = new ClapApiAction(mContext, "/user/modify_avatar", this);
            Map<String, String> paras = new HashMap<String, String>();
            paras.put("user_uniqid", model.getUid());
            paras.put("device_num", ClapMyApplication.getOnlyID());
            ClapApiClient.postFileAsync(action, uiView.getPhotoPath(), paras);
        } else {
            uiView.mFinish();
        }
    }


    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(responseObject);
        switch (url) {
            case "/user/modify_avatar":
                if (model.getCode() == ClapModel.CODE_OK) {
                    ClapUserInfo userInfo = model.getBean(ClapUserInfo.class);
                    // Saved under the avatars key, so the stored user info holds the icon the
                    // server returned.
                    SP.saveUserInfo(mContext, "avatars", userInfo.icon);
                    uiView.mFinish();
                } else
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                break;

        }
    }

    @Override
    public void apiRequestFail(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        // A failed upload leaves the view open and shows the no-data dialog.
        uiView.showNoDataDialog();
    }


}
