/*
 * Loads the feedback form's data, then validates and submits the user's chosen problem and text.
 * loading() posts an empty evaluation_app to the feedback path and passes the parsed
 * ClapAppEcalucation to the view. submit() checks the two inputs, shows a loading dialog and posts
 * them to the add-feedback path. On an OK reply it calls mFinishResult on the view.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.interf.ClapIAPPEvaluationAdd;
import com.zenralio.e_lap.clap.bean.ClapAppEcalucation;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapModel;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;

import java.util.ArrayList;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapAppEvaluationAddPresenter extends ClapPresenter {
    private ClapIAPPEvaluationAdd uiView;
    private ClapaaaModel model;
    private ArrayList<ClapProductEvaluation> mList;
    private ClapPresenter presenter;

    public ClapAppEvaluationAddPresenter(Context c, ClapIAPPEvaluationAdd view) {
        super(c, view);
        this.uiView = view;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        // All fields are left unset, so the request only fetches the form data.
        ClapPost.evaluation_app obj = new ClapPost.evaluation_app();
        action = new ClapApiAction(mContext, ClapUrlSetting.URL_APP_FEEDBAC, obj, this);
        ClapApiClient.sendPost(action);
    }

    public void submit() {
        // The problem is rejected when it is empty or contains the clap_my_evalucation_choose
        // string. The check uses contains, so any text that includes that string fails, not only
        // an exact match.
        if(TextUtils.isEmpty(uiView.getProblem())||uiView.getProblem().contains(mContext.getString(R.string.clap_my_evalucation_choose))){
            ToastUtil.showToast(mContext,mContext.getString(R.string.clap_activity_app_evaluation));
            return;
        }
        // The checks run in order, so only the first failing input's toast is shown.
        if (TextUtils.isEmpty(uiView.getEvaluation())){
                ToastUtil.showToast(mContext, mContext.getString(R.string.clap_activity_feedback_edit));
            return;
        }

        // The dialog is shown only after validation passes. Both callbacks dismiss it.
        uiView.showLoadingDialog();
        ClapPost.evaluation_app obj = new ClapPost.evaluation_app();
        obj.question = uiView.getProblem();
        obj.content = uiView.getEvaluation();
        action = new ClapApiAction(mContext, ClapUrlSetting.URL_APP_FEEDBAC_ADD, obj, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(responseObject);
        switch (url) {
            case ClapUrlSetting.URL_APP_FEEDBAC:
                if (model.getCode() == ClapModel.CODE_OK) {
                    ClapAppEcalucation info = model.getBean(ClapAppEcalucation.class);
                    // A null bean leaves the view unchanged, with no toast.
                    if (info != null) {
                        uiView.setData(info);
                    }
                } else {
                    ToastUtil.showToast(mContext, (model.getMsg().isEmpty() ? connection_fails : model.getMsg()));
                }
                break;
            case ClapUrlSetting.URL_APP_FEEDBAC_ADD:
                if (model.getCode() == ClapModel.CODE_OK) {
                    // On success the server's message is preferred and connection_success is the
                    // fallback. mFinishResult runs only on this OK path.
                    ToastUtil.showToast(mContext, (model.getMsg().isEmpty() ? connection_success : model.getMsg()));
                    uiView.mFinishResult();
                }else {
                    ToastUtil.showToast(mContext, (model.getMsg().isEmpty() ? connection_fails : model.getMsg()));
                }

                break;

        }

    }

    @Override
    public void apiRequestFail(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        // A network failure during submit hides the dialog and shows the no-data dialog, and the
        // view is not finished.
        uiView.showNoDataDialog();
    }
}
