/*
 * Loads the user's message list one page at a time. loading sends the uid and the inherited page
 * number to "/user/msg_list". A successful reply stores count_page and hands the list to the
 * inherited spileData. Every reply ends the view's refresh state first.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapMyMessage;
import com.zenralio.e_lap.clap.bean.ClapMyTipPage;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapModel;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

/**
 * 个人中心-消息列表页 操作类
 */
public class ClapMyMessageListPresenter extends ClapPresenterList {
    private ClapIPublicList uiView;
    private ClapaaaModel model;
    private ArrayList<ClapMyMessage> mList;

    public ClapMyMessageListPresenter(Context context, ClapIPublicList uiView) {
        super(context, uiView);
        this.uiView = uiView;
        this.model = new ClapaaaModel(mContext);
    }


    @Override
    public void loading() {
        ClapPost.BaseBean obj = new ClapPost.BaseBean();
        obj.user_uniqid = model.getUid();
        obj.page = page;
        action = new ClapApiAction(mContext, "/user/msg_list", obj, this);
        ClapApiClient.sendPost(action);

    }


    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // Called before the result is examined, so the pull-to-refresh state ends on both success
        // and error replies.
        uiView.refreshComplete();
        model.setResult(responseObject);
        switch (url) {

            case "/user/msg_list":
                if (model.getCode() == ClapModel.CODE_OK) {
                    ClapMyTipPage info = model.getBean(ClapMyTipPage.class);
                    if (info != null) {
                        // Stored before the list is handed on, so the inherited paging logic sees
                        // the page total from this reply.
                        count_page = info.count_page;
                        ArrayList<ClapMyMessage> list = info.messages_list;
                        if (list != null) {
                            spileData(list);
                        } else {
                            // A reply without a list reports the load-more as finished with false
                            // instead of touching the data.
                            uiView.loadMoreComplete(false);
                        }
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    // A server error also ends load-more with false after the toast.
                    uiView.loadMoreComplete(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void apiRequestFail(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
        // Request failures end the refresh state too, but leave load-more as it was.
        uiView.refreshComplete();
    }


}
