/*
 * Drives the package purchase flow. loading() reads package_id from the view's map and fetches the
 * package details, which a pay dialog then shows. buy() posts the user id and pay type merged with
 * that same map, and hands the parsed order info to pay(), which it inherits from
 * ClapPayPresenter. Both steps reread the map from the view, so each request uses its current
 * contents.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIPay;
import com.zenralio.e_lap.clap.bean.ClapOrderPayInfo;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapProductBuy;
import com.zenralio.e_lap.clap.model.ClapModel;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;

import java.util.HashMap;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public  class ClapBuyPresenter extends ClapPayPresenter {
    private ClapIPay uiView;
    private ClapaaaModel model;
    /**
     * It is a raw HashMap, so its values are cast on read. When it is passed to sendPost it is
     * treated as a map of strings.
     */
    private HashMap map_url;

    public ClapBuyPresenter(Context c, ClapIPay view) {
        super(c, view);
        this.uiView = view;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        map_url = uiView.getMap();
        ClapPost.TeacherBuy obj = new ClapPost.TeacherBuy();
        // A missing key gives a null package_id. A non-String value throws ClassCastException
        // here, before any request is sent.
        obj.package_id = (String) map_url.get("package_id");
        action = new ClapApiAction(mContext, ClapUrlSetting.URL_PAY_PACKAGE_INFO, obj, this);
        ClapApiClient.sendPost(action);
    }
    public void buy(){
        map_url = uiView.getMap();
        ClapPost.TeacherBuy obj = new ClapPost.TeacherBuy();
        obj.user_uniqid = model.getUid();
        obj.pay_type = uiView.getPayType();
        action = new ClapApiAction(mContext, ClapUrlSetting.URL_PAY, obj, this);
        // The map is merged over the serialized object, so a key such as "pay_type" in the map
        // replaces the value taken from getPayType().
        ClapApiClient.sendPost(action,map_url);
    }

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(responseObject);
        switch (url) {
            case ClapUrlSetting.URL_PAY_PACKAGE_INFO:
                if (model.getCode() == ClapModel.CODE_OK) {
                    ClapProductBuy data = model.getBean(ClapProductBuy.class);
                    if (data != null) {
                        uiView.showPayDialog(data);
                    }

                } else {
                    ToastUtil.showToast(mContext, (model.getMsg().isEmpty() ? connection_fails : model.getMsg()));
                }
                break;
            case ClapUrlSetting.URL_PAY:
                if (model.getCode() == ClapModel.CODE_OK) {
                    ClapOrderPayInfo info = model.getBean(ClapOrderPayInfo.class);
                    if (info != null) {
                        // The pay info is tagged with this fixed from value before it goes to
                        // pay().
                        info.pay.from = "weingxing_pay_from_order";
                    }

                    // pay() is called even when getBean returned null.
                    pay(info);
                }else {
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
        // Both the info fetch and the purchase end here on failure, with no retry.
        uiView.showNoDataDialog();
    }
}
