/*
 * Reuses the profile-edit requests from ClapMyEditPresenter but handles only the
 * "/user/update_user" reply. On success it refreshes home, closes the view and stores true under
 * "update_my".
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIMyEditParent;
import com.zenralio.e_lap.clap.model.ClapModel;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.util.SP;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapMyEditPresenter2 extends ClapMyEditPresenter {

	private ClapIMyEditParent uiView;
	private ClapaaaModel model;

	public ClapMyEditPresenter2(Context context, ClapIMyEditParent uiView) {
		super(context, uiView);
		this.uiView = uiView;
		this.model = new ClapaaaModel(mContext);
	}

	/**
	 * Does not call super, so none of the parent's other reply cases run for this presenter.
	 */
	@Override
	public void apiRequestSuccess(String responseObject, String url) {
		Logger.d(TAG, responseObject);
		uiView.dismissLoadingDialog();
		uiView.dismissNoDataDialog();
		model.setResult(responseObject);
		switch (url) {
		case "/user/update_user":
			if (model.getCode() == ClapModel.CODE_OK) {
				refreshHome();
				uiView.mFinish();
				SP.setParam(mContext,"update_my",true);
			} else {
				ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails
						: model.getMsg());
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

	}
	
}
