/*
 * Drives a video detail screen. loading fetches playback data for the product id the view
 * supplies, and submit reports that learning is finished for the same id. Both replies come back
 * through apiRequestSuccess, which stores the response in the model and then matches on the path.
 * Play data goes straight to the view, while a finished report refreshes home and closes the
 * screen with a result.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIBaseView;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapVodeo;
import com.zenralio.e_lap.clap.model.ClapModel;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

/**
 * videoDetail
 */

public class ClapVodioDataPresenter extends ClapPresenter {
    private ClapIBaseView uiView;
    private ClapaaaModel model;

    public ClapVodioDataPresenter(Context context, ClapIBaseView view) {
        super(context, view);
        uiView = view;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        // Only product_id is set; the request carries no user id from the model.
        ClapPost.Vodio obj = new ClapPost.Vodio();
        obj.product_id = uiView.getID();
        action = new ClapApiAction(mContext, "/user/user_product_play", obj, this);
        ClapApiClient.sendPost(action);
    }

    /**
     * 上传记录
     */
    public void submit() {
        ClapPost.Vodio obj = new ClapPost.Vodio();
        obj.product_id = uiView.getID();
        action = new ClapApiAction(mContext, "/user/user_learning_finished", obj, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(responseObject);
        switch (url) {
            case "/user/user_product_play":
                if (model.getCode() == ClapModel.CODE_OK) {
                    // No null check is made here, so whatever getBean returns reaches setData.
                    ClapVodeo data = model.getBean(ClapVodeo.class);
                    uiView.setData(data);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/user/user_learning_finished":
                if (model.getCode() == ClapModel.CODE_OK) {
                    // The server message is preferred, and connection_success shows only when it
                    // is empty. refreshHome runs before the screen finishes.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_success : model.getMsg());
                    refreshHome();
                    uiView.mFinishResult();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    @Override
    public void apiRequestFail(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        // If either request fails at the transport level, the no-data dialog is shown and the
        // screen stays open.
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }

}
