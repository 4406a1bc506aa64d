/*
 * Loads one teacher's profile. loading posts /teacher/get_teacher_info with the teacher id read
 * from the view, and apiRequestSuccess turns the stored response into a ClapTeacher and hands it
 * to the view.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicData;
import com.zenralio.e_lap.clap.bean.ClapParentData;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.model.ClapModel;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

/**
 * 讲师信息
 */

public class ClapTeacherDataPresent extends ClapPresenter {
    private ClapParentData data;
    private ClapIPublicData uiView;
    private ClapaaaModel model;

    public ClapTeacherDataPresent(Context context, ClapIPublicData view) {
        super(context, view);
        uiView = view;
        model = new ClapaaaModel(mContext);
    }


    @Override
    public void loading() {
        ClapPost.BaseBean obj = new ClapPost.BaseBean();
        // Only the teacher id is set; no user id is sent for this lookup.
        obj.teacher_uniqid = uiView.getID();
        action = new ClapApiAction(mContext, "/teacher/get_teacher_info", obj, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // The response is stored first, so getCode, getMsg and getBean all read this reply.
        model.setResult(responseObject);
        switch (url) {
            case "/teacher/get_teacher_info":
                if (model.getCode() == ClapModel.CODE_OK) {
                    ClapTeacher data = model.getBean(ClapTeacher.class);
                    // If getBean returns null, the view is left as it was and no message is shown.
                    if (data != null) {
                        uiView.setData(data);
                    }
                } else {
                    // An empty server message falls back to the shared connection_fails text.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    @Override
    public void apiRequestFail(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        // A network-level failure shows the no-data dialog rather than a toast.
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }

}
