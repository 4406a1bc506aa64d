/*
 * Shows a confirmation-style dialog for one context, building it on first use and then reusing the
 * same Dialog and text views. Both show methods share mDialoSure, so whichever runs first fixes
 * the layout (dialog_sure or dialog_jpush) for that instance. dismissDialog closes whichever form
 * is open.
 */
package com.zenralio.e_lap.clap.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.zenralio.e_lap.R;

/**
 * 弹框工具类
 */
public class ClapDialogUtils {


    private Context mContext;
    private Dialog mDialoSure;
    private TextView tipTextView;
    private TextView yesBtn;
    private TextView noBtn;
    private TextView tv_bottom;

    public ClapDialogUtils(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Builds the two-button dialog once, then fills in text and listeners only when it is not
     * already on screen; a call while it is showing changes nothing. The no button just dismisses.
     */
    public void initDialogSure(String tipMsg, String yesTip, String noTip, View.OnClickListener yesL) {
        if (mDialoSure == null) {
            mDialoSure = new Dialog(mContext, R.style.dialog);
            mDialoSure.setContentView(R.layout.dialog_sure);
            tipTextView = (TextView) mDialoSure.findViewById(R.id.tip_text);
            yesBtn = (TextView) mDialoSure.findViewById(R.id.tv_yes);
            noBtn = (TextView) mDialoSure.findViewById(R.id.tv_no);
        }

        if (!mDialoSure.isShowing()) {
            tipTextView.setText(tipMsg);
            yesBtn.setText(yesTip);
            noBtn.setText(noTip);
            yesBtn.setOnClickListener(yesL);
            noBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    mDialoSure.dismiss();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            mDialoSure.show();
        }
    }


    /**
     * A single-button variant. While the dialog is already visible, only a tip message of "下载中"
     * refreshes its texts and listener, so repeated download prompts update the open dialog and
     * any other message is ignored.
     */
    public void initDialogSure2(String tipMsg, String yesTip, String noTip, View.OnClickListener yesL) {
        if (mDialoSure == null) {
            mDialoSure = new Dialog(mContext, R.style.dialog);
            mDialoSure.setContentView(R.layout.dialog_jpush);
            tipTextView = (TextView) mDialoSure.findViewById(R.id.tip_text);
            tv_bottom = (TextView) mDialoSure.findViewById(R.id.tv_bottom);
            tv_bottom.setOnClickListener(yesL);
        }

        if (!mDialoSure.isShowing()) {
            tipTextView.setText(tipMsg);
            tv_bottom.setText(yesTip);
            tv_bottom.setOnClickListener(yesL);
            mDialoSure.show();
        } else {
            if ("下载中".equals(tipMsg)) {
                tipTextView.setText(tipMsg);
                tv_bottom.setText(yesTip);
                tv_bottom.setOnClickListener(yesL);
            }
        }
    }

    public void dismissDialog() {
        if (mDialoSure != null) {
            mDialoSure.dismiss();
        }
    }

}
