/*
 * Loads one order's details for the signed-in user and hands them to the view. loading() posts the
 * user id from the model and the order id the view supplies; the network client later calls
 * apiRequestSuccess or apiRequestFail with the endpoint path, which selects the branch. On success
 * the code first clears both dialogs and feeds the raw response into the model, and only then
 * reads the code and the bean, so parsing depends on that order.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIBaseView;
import com.zenralio.e_lap.clap.bean.ClapOrderDetailsInfoAll;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapModel;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapMyOrderDetailsPresenter extends ClapPresenter {
    /**
     * Hides the base class's model field; the success handler below reads this one, while the base
     * constructor fills the other.
     */
    private ClapaaaModel model;
    private ClapIBaseView uiView;

    public ClapMyOrderDetailsPresenter(Context context, ClapIBaseView baseView) {
        super(context, baseView);
        this.uiView = baseView;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.OrderMy order = new ClapPost.OrderMy();
        order.user_uniqid = model.getUid();
        order.order_id = uiView.getID();
        action = new ClapApiAction(mContext, "/product/order_info", order, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(responseObject);
        switch (url) {
            case "/product/order_info":
                if (model.getCode() == ClapModel.CODE_OK) {
                    ClapOrderDetailsInfoAll info = model.getBean(ClapOrderDetailsInfoAll.class);
                    // Only a non-null bean reaches setData; a parse that yields null leaves the
                    // view unchanged and shows no message.
                    if (info != null) {
                        uiView.setData(info);
                    }
                } else {
                    // An empty server message falls back to the generic connection-failure text.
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
        uiView.showNoDataDialog();
    }


}
