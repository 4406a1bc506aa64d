/*
 * Loads one message's details. loading posts the id from uiView.getID to "/user/msg_info". A
 * successful reply with a parsed bean passes its msg_info to the view; a server error shows the
 * server message or connection_fails, and a failed request shows the no-data dialog.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicData;
import com.zenralio.e_lap.clap.bean.ClapMyMessageInfo;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapModel;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

/**
 * 消息详情
 */
public class ClapMyMessageDataPresenter extends ClapPresenter {
	private ClapIPublicData uiView;
	private ClapaaaModel model;
	

	public ClapMyMessageDataPresenter(Context context, ClapIPublicData uiView) {
		super(context, uiView);
		this.uiView = uiView;
		this.model = new ClapaaaModel(mContext);
	}
	@Override
	public void loading() {
		// Only msg_list_id is sent; no uid is attached to this request.
		ClapPost.Message obj=new ClapPost.Message();
		obj.msg_list_id=uiView.getID();
		
		action = new ClapApiAction(mContext, "/user/msg_info",obj,this);
		ClapApiClient.sendPost(action);
	}
	@Override
	public void apiRequestSuccess(String responseObject, String url) {
		Logger.d(TAG, responseObject);
		uiView.dismissLoadingDialog();
		uiView.dismissNoDataDialog();
		model.setResult(responseObject);
		switch (url) {
		case "/user/msg_info":
			if (model.getCode() == ClapModel.CODE_OK) {
				ClapMyMessageInfo data=model.getBean(ClapMyMessageInfo.class);
				// When getBean yields null, the view is left unchanged and no message is shown.
				if(data!=null)
					uiView.setData(data.msg_info);
			} else {
				ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails
						: model.getMsg());
			}
			break;
		// On success this case only shows connection_success; nothing is passed to the view.
		case "/user/register":
			if (model.getCode() == ClapModel.CODE_OK) {
				ToastUtil.showToast(mContext, connection_success);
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
