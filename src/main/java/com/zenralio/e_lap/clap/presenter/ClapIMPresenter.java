/*
 * Fetches a therapist for the logged-in user, either a chosen one or an assigned one, and stores
 * it locally. getTeacher shows a loading dialog and posts the user ID from the model to one of two
 * endpoints, picked by isHelp. apiRequestSuccess parses the reply into the same model, saves the
 * returned ClapTeacher in three places and broadcasts start_wangyi_training. loading is empty
 * here, so requests start only through getTeacher.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.content.Intent;

import com.zenralio.e_lap.clap.aview.interf.ClapIBaseView;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.model.ClapModel;
import com.zenralio.e_lap.clap.model.ClapPrentsModel;
import com.zenralio.e_lap.clap.model.ClapRegisterModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.util.SP;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

/**
 * 类描述：获取指定或分配的治疗师
 */
public class ClapIMPresenter extends ClapPresenter {
    private ClapRegisterModel model;
    private ClapIBaseView uiView;

    public ClapIMPresenter(Context context, ClapIBaseView uiView) {
        super(context, uiView);
        this.uiView = uiView;
        model = new ClapRegisterModel(mContext);
    }

    @Override
    public void loading() {

    }

    /**
     * isHelp true posts to /teacher/help_teacher and false to /teacher/interview_teacher; both
     * replies fall into the same case below.
     */
    public void getTeacher(boolean isHelp) {
        baseView.showLoadingDialog();
        ClapPost.BaseBean obj = new ClapPost.BaseBean();
        obj.user_uniqid = model.getUid();
        if (isHelp) {
            action = new ClapApiAction(mContext, "/teacher/help_teacher", obj, this);
        } else {
            action = new ClapApiAction(mContext, "/teacher/interview_teacher", obj, this);
        }
        ClapApiClient.sendPost(action);
    }



    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        // Both dialogs close on any successful transport, even when the server code is not OK.
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(responseObject);
        switch (url) {
            case "/teacher/interview_teacher"://指定接口
            case "/teacher/help_teacher"://分配接口
                if (model.getCode() == ClapModel.CODE_OK) {
                    ClapTeacher teacher = model.getBean(ClapTeacher.class);
                    // A null bean saves nothing and sends no broadcast, and no toast is shown
                    // either.
                    if (teacher != null) {
                        model.saveObjectSP(teacher, "teacher");
                        ClapPrentsModel prentsModel = new ClapPrentsModel(mContext);
                        prentsModel.savePrents(teacher);
                        // Besides the whole object saved above, teacher_uniqid is stored on its
                        // own under the teacher_id key.
                        SP.saveUserInfo(mContext, "teacher_id", teacher.teacher_uniqid);
                        Intent intent = new Intent("start_wangyi_training");
                        mContext.sendBroadcast(intent);
                    }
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
