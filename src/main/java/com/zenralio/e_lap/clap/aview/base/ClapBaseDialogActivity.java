/*
 * Base activity that builds a loading dialog and a no-data dialog in onCreate and provides calls
 * to show and dismiss them; back presses and outside touches do not close either dialog. A running
 * flag starts true and changes only through onStopDialog and onStartDialog; while it is cleared,
 * neither dialog can be shown, but dismissing still works. By default the no-data dialog's two
 * buttons just close it, until a caller replaces their listeners.
 */
package com.zenralio.e_lap.clap.aview.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zenralio.e_lap.R;

public class ClapBaseDialogActivity extends AppCompatActivity {

	private boolean isRunning = true;

	/**
	 * 异步数据请求加载Dialog
	 */
	final String FRAGMENT_TAG = "loadingDialog";
	/**
	 * Both are non-null once super.onCreate has returned, so subclasses can use them from their
	 * own onCreate onward.
	 */
	protected Dialog mLoadingDialog;
	protected Dialog noDataDialog;

	protected Button cle;
	protected Button get;

	protected TextView tv_no_data;
	protected TextView tv_loading_txt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initDialogProgress();
		initDialogNoData();
	}

	/**
	 * 初始化，查询无数据时
	 */
	protected void initDialogNoData() {
		noDataDialog = new Dialog(this, R.style.dialog);
		noDataDialog.setContentView(R.layout.dialog_no_data);
		noDataDialog.setCanceledOnTouchOutside(false);
		noDataDialog.setCancelable(false);

		tv_no_data = (TextView) noDataDialog.findViewById(R.id.tv_no_data);
		get = (Button) noDataDialog.findViewById(R.id.get);
		cle = (Button) noDataDialog.findViewById(R.id.cle);

		// Each button first gets a listener that only dismisses the dialog.
		get.setOnClickListener(new DialogDismissListener(noDataDialog));
		cle.setOnClickListener(new DialogDismissListener(noDataDialog));
	}

	/**
	 * 加载Dialog（progress）的显示
	 */
	public void showLoadingDialog() {
		if (mLoadingDialog != null && isRunning) {
			mLoadingDialog.show();
		}
	}

	public void showLoadingDialog(String msg) {
		if (mLoadingDialog != null && isRunning) {
			mLoadingDialog.show();
			// The text is set after show; tv_loading_txt comes from the dialog layout bound in
			// initDialogProgress.
			tv_loading_txt.setText(msg);
		}
	}

	/**
	 * 初始化加载进度Dialog
	 */
	public void initDialogProgress() {
		mLoadingDialog = new Dialog(this, R.style.dialog);
		mLoadingDialog.setContentView(R.layout.dialog_progress);
		mLoadingDialog.setCanceledOnTouchOutside(false);
		mLoadingDialog.setCancelable(false);
		tv_loading_txt = (TextView) mLoadingDialog.findViewById(R.id.tv_loading_txt);
	}

	public void dismissLoadingDialog() {
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}
	}

	public void showNoDataDialog() {
		// Unlike the loading dialog, this dialog also refuses to show while the activity is
		// finishing.
		if (noDataDialog != null && isRunning && !isFinishing()) {
			noDataDialog.show();
		}
	}

	public void dismissNoDataDialog() {
		// Like the loading dialog, dismissing is not gated on isRunning.
		if (noDataDialog != null) {
			noDataDialog.dismiss();
		}
	}

	@NBSInstrumented
	private class DialogDismissListener implements View.OnClickListener {

		private Dialog dialog;

		public DialogDismissListener(Dialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			if (dialog != null) {
				dialog.dismiss();
			}
			NBSEventTraceEngine.onClickEventExit();
		}
	}

	public void setCancleButttonOnCliclkListener(View.OnClickListener ol) {
		// A new listener replaces the default dismissal, so it must dismiss the dialog itself;
		// null is ignored. ClapBaseActivity's first onStart overwrites these listeners, so a
		// listener set earlier is lost.
		if (ol != null)
			cle.setOnClickListener(ol);
	}

	public void setGetButtonOnCLickListener(View.OnClickListener ol) {
		if (ol != null)
			get.setOnClickListener(ol);
	}

	public void onStopDialog() {
		// Only the show methods read this flag.
		isRunning = false;
	}

	public void onStartDialog() {
		isRunning = true;
	}

}
