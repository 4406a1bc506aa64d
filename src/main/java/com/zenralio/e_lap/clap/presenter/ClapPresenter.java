/*
 * Base of every presenter here: it holds the context, the view and a ClapModel, and answers the
 * network client's callbacks. The constructor registers itself with the view, so the view can
 * reach the presenter before a subclass constructor has set its own fields. init, refresh and
 * loadMore set page and isRefresh, then call the subclass's loading(), which builds a request and
 * stores it in action. The default callbacks only log and update the dialogs, and on success hand
 * the response to the model; subclasses override them to parse the reply by endpoint.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.application.ClapMyApplication;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIBaseView;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.network.ClapIResponseHandler;
import com.zenralio.e_lap.clap.util.NetWorkUtil;
import com.zenralio.e_lap.clap.util.SP;

import tormevex.utils.Logger;

public abstract class ClapPresenter implements ClapIResponseHandler {
    public static final String TODAY = "training_today";// 今日训练
    public static final String EVALUATION = "evaluation";// 评估
    public static final String RESULTS = "evaluation_results";// 评估结果
    protected Context mContext;
    /**
     * Simple name of the concrete subclass, used as the log tag.
     */
    protected String TAG = getClass().getSimpleName();
    /**
     * Holds only the most recent request; each loading() overwrites it, which limits what
     * removeHandler can detach.
     */
    protected ClapApiAction action;
    protected int MAX_NUMBER = 10;
    protected int MIN_PAGE = 0;
    /**
     * Zero-based; for example, after init the page is 0, and two loadMore calls then request page
     * 2.
     */
    protected int page = MIN_PAGE;
    /**
     * Total page count reported by the server; list presenters set it from each reply.
     */
    protected int count_page = 0;
    protected String connection_success = "连接成功";
    protected String connection_fails = "连接失败";
    protected boolean isRefresh = false;
    protected ClapModel model;
    protected ClapIBaseView baseView;
    protected String url_my;

    protected ClapPresenter(Context context, ClapIBaseView baseView) {
        mContext = context;
        this.baseView = baseView;
        model = new ClapModel(context);
        // Runs before the subclass constructor body, so subclass fields are still null if the view
        // calls back right away.
        baseView.setPresenter(this);
        // Built once here from the uid read at construction time; it is not rebuilt if the stored
        // uid changes.
        url_my = "&user_uniqid=" +model.getUid() +"&device_num="+ ClapMyApplication.getOnlyID();
    }


    public void goHome() {
        Intent intent = new Intent(mContext, ClapHamburgerActivity.class);
        mContext.startActivity(intent);
    }

    // 初次刷新

    public void init() {
        page = MIN_PAGE;
        isRefresh = true;
        // Unlike refresh, init also shows the loading dialog; the response callbacks close it.
        baseView.showLoadingDialog();
        loading();
    }

    // 下拉刷新

    public void refresh() {
        page = MIN_PAGE;
        isRefresh = true;
        loading();
    }

    // 上拉加载

    public void loadMore() {
        // Incremented before the request is sent, and not rolled back if that request fails.
        page = page + 1;
        isRefresh = false;
        loading();
    }


    // 刷新数据

    abstract void loading();

    // 判断网络
    public void isNetWork() {
        // Only shows a toast; it does not stop the caller from sending a request.
        if (!NetWorkUtil.isNetWorkAvailable(mContext)) {
            Toast.makeText(mContext, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
        }
    }

    // 停止网络请求
    public void removeHandler() {
        if (action != null) {
            action.removeHandler();
        }
    }

    // 刷新首页
    public void refreshHome() {
        SP.setParam(mContext, "update_home", true);
    }


    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        baseView.dismissLoadingDialog();
        baseView.dismissNoDataDialog();
        model.setResult(responseObject);
    }

    @Override
    public void apiRequestFail(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        baseView.dismissLoadingDialog();
        baseView.showNoDataDialog();
    }

    // 页面统计
    public void record(String module) {
        if (!TextUtils.isEmpty(module)) {
            ClapPost.record_ record = new ClapPost.record_();
            record.module = module;
            // No handler is passed, so the response goes nowhere. action is left alone, so
            // removeHandler still reaches the request sent before it.
            ClapApiClient.sendPost(new ClapApiAction(mContext, "/kid/baby_record", record, null));
        }
    }


}
