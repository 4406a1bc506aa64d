/*
 * Subclasses get two non-cancelable dialogs built from fixed layouts, and the no-data dialog's
 * buttons are exposed as get and cle for them to wire up. The show methods do nothing while the
 * fragment is not added to an activity. The dismiss methods have no such guard and only need
 * onCreate to have built the dialogs.
 */
package com.zenralio.e_lap.clap.aview.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.TextView;

import com.zenralio.e_lap.R;

/**
 * Fragment counterpart of ClapBaseDialogActivity: the host activity, and the loading and no-data
 * dialogs, all ready in onCreate, before the view is created.
 */
public class ClapBaseDialogFragment extends Fragment {

	protected Context mContext;
	protected Activity activity;

	protected Dialog mLoadingDialog;
	protected Dialog noDataDialog;

	protected Button cle;
	protected Button get;

	protected TextView tv_loading_txt;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both references are captured only here, so mContext and activity stay null until
		// onCreate runs, and so do the dialogs built from them.
		activity = getActivity();
		mContext = activity;
		initDialogProgress();
		initDialogNoData();
	}

	protected void initDialogNoData() {
		noDataDialog = new Dialog(mContext, R.style.dialog);
		noDataDialog.setContentView(R.layout.dialog_no_data);
		noDataDialog.setCanceledOnTouchOutside(false);
		noDataDialog.setCancelable(false);
		get = (Button) noDataDialog.findViewById(R.id.get);
		cle = (Button) noDataDialog.findViewById(R.id.cle);
	}

	public void initDialogProgress() {
		mLoadingDialog = new Dialog(mContext, R.style.dialog);
		mLoadingDialog.setContentView(R.layout.dialog_progress);
		mLoadingDialog.setCanceledOnTouchOutside(false);
		mLoadingDialog.setCancelable(false);
		tv_loading_txt = (TextView) mLoadingDialog.findViewById(R.id.tv_loading_txt);
	}

	public void showLoadingDialog() {
		if (isAdded()) {
			mLoadingDialog.show();
		}
	}

	/**
	 * The text set here stays on the dialog, so a later call to the no-argument form shows the
	 * same message again.
	 */
	public void showLoadingDialog(String msg) {
		if (isAdded()) {
			mLoadingDialog.show();
			tv_loading_txt.setText(msg);
		}
	}

	/**
	 * No isAdded check here, so a dialog can still be dismissed after the fragment has been
	 * detached.
	 */
	public void dismissLoadingDialog() {
		mLoadingDialog.dismiss();
	}

	public void showNoDataDialog() {
		if (isAdded()) {
			noDataDialog.show();
		}
	}

	public void dismissNoDataDialog() {
		noDataDialog.dismiss();
	}
}
