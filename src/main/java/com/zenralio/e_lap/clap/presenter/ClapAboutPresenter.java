/*
 * Loads one of the about pages, chosen by the view's ID, by posting an empty base body, and on
 * success hands the returned content text to the view. Responses are dispatched on the request
 * URL. Both callbacks hide the loading dialog. A failure shows the no-data dialog, and a non-OK
 * code shows the server message or a generic failure toast.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIBaseView;
import com.zenralio.e_lap.clap.bean.ClapAbout;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapModel;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapAboutPresenter extends ClapPresenter {
    private ClapIBaseView uiView;
    private ClapaaaModel model;

    public ClapAboutPresenter(Context c, ClapIBaseView view) {
        super(c, view);
        this.uiView = view;
        // The model holds the last response, so setResult must run before getCode, getMsg or
        // getBean.
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.BaseBean obj = new ClapPost.BaseBean();
        // The IDs map as "1" to about, "2" to assess, "3" to legal and "4" to benefits. Any other
        // ID matches no case, and the inherited action field is sent with whatever value it
        // already held.
        switch (uiView.getID()){
            case "1":
                action = new ClapApiAction(mContext, ClapUrlSetting.URL_ABOUT_ABOUT, obj, this);
                break;
            case "2":
                action = new ClapApiAction(mContext, ClapUrlSetting.URL_ABOUT_ASSESS, obj, this);
                break;
            case "3":
                action = new ClapApiAction(mContext, ClapUrlSetting.URL_ABOUT_LEGAL, obj, this);
                break;
            case "4":
                action = new ClapApiAction(mContext, ClapUrlSetting.URL_ABOUT_BENEFITS, obj, this);
                break;
        }
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // The response is parsed first, because every branch below reads the code and message from
        // the model.
        model.setResult(responseObject);
        switch (url) {
            case ClapUrlSetting.URL_ABOUT_ABOUT:
            case ClapUrlSetting.URL_ABOUT_ASSESS:
            case ClapUrlSetting.URL_ABOUT_LEGAL:
            case ClapUrlSetting.URL_ABOUT_BENEFITS:
                // The four about paths share one branch, because each reply is read into the same
                // ClapAbout shape.
                if (model.getCode() == ClapModel.CODE_OK) {
                    ClapAbout data = model.getBean(ClapAbout.class);
                    uiView.setData(data.data.content);
                } else {
                    // An empty server message falls back to the generic connection_fails text.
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
        // Failures show the no-data dialog instead of a toast.
        uiView.showNoDataDialog();
    }
}
