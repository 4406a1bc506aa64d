/*
 * Pages through the user's order list and feeds each page to the shared list logic of
 * ClapPresenterList. The base class's init, refresh and loadMore set page before calling
 * loading(), which posts that page number. The success handler then stores the server's page count
 * and passes the page's orders to spileData, which replaces or appends them and decides when
 * loading more stops. Both success and failure end the pull-to-refresh indicator.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapMyOrder;
import com.zenralio.e_lap.clap.bean.ClapMyOrderPage;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapModel;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapMyOrderListPresenter extends ClapPresenterList {
    private ClapaaaModel model;
    private ClapIPublicList uiView;
    private ArrayList<ClapMyOrder> mList;

    public ClapMyOrderListPresenter(Context context, ClapIPublicList baseView) {
        super(context, baseView);
        this.uiView = baseView;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.BaseBean bean = new ClapPost.BaseBean();
        bean.page = page;
        action = new ClapApiAction(mContext, "/product/order_list", bean, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        uiView.refreshComplete();
        model.setResult(responseObject);
        switch (url) {
            case "/product/order_list":
                if (model.getCode() == ClapModel.CODE_OK) {
                    ClapMyOrderPage info = model.getBean(ClapMyOrderPage.class);
                    // A null bean ends here without calling loadMoreComplete, so the load-more
                    // state is left as it was.
                    if (info != null) {
                        // Stored before spileData is called, because its last-page test compares
                        // page + 1 with this value.
                        count_page = info.count_page;
                        ArrayList<ClapMyOrder> list = info.order_list;
                        if (list != null) {
                            spileData(list);
                        } else {
                            // A missing list is treated as no more pages: load-more is switched
                            // off, but the adapter keeps its current rows.
                            uiView.loadMoreComplete(false);
                        }
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    uiView.loadMoreComplete(false);
                }
                break;

        }
    }

    @Override
    public void apiRequestFail(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
        uiView.refreshComplete();
    }


}
