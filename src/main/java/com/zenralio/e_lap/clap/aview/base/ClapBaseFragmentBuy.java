/*
 * Base dialog fragment for purchase screens that creates a ClapBuyPresenter once its view exists
 * and offers a payment-method dialog whose confirm button asks that presenter to buy. The dialog
 * is built on the first initDialogMonth call and reused on later calls, and its radio group keeps
 * pay_type at 1, 2 or 3 for the three methods. The ClapIHomeFragment and ClapIPay methods here are
 * empty or return fixed values, for subclasses to override.
 */
package com.zenralio.e_lap.clap.aview.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.interf.ClapIHomeFragment;
import com.zenralio.e_lap.clap.aview.interf.ClapIPay;
import com.zenralio.e_lap.clap.presenter.ClapBuyPresenter;
import com.zenralio.e_lap.clap.presenter.ClapPresenter;

import java.util.HashMap;

public class ClapBaseFragmentBuy extends ClapBaseDialogFragment implements ClapIHomeFragment,ClapIPay {
    private Dialog mDialoMonth;
    private ClapBuyPresenter presenter;
    private int pay_type=1;
    private RadioGroup radioGroup;
    private RadioButton ivZfb;
    private RadioButton ivWx;
    private RadioButton ivUnion;
    private TextView tvYes;
    private TextView tvNo;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This fragment is handed to the presenter as its view; initDialogMonth needs this to have
        // run, because the confirm button calls presenter.buy().
        presenter=new ClapBuyPresenter(mContext,this);
    }

    @Override
    public void setData(Object object) {

    }

    @Override
    public void setPresenter(ClapPresenter cp) {

    }

    @Override
    public void setRefresh() {

    }


    @Override
    public int getPayType() {
        return 0;
    }

    @Override
    public HashMap getMap() {
        return null;
    }

    @Override
    public void showPayDialog(Object result) {

    }


    public void initDialogMonth() {
        // Every call starts pay_type at 1, the value tied to ivZfb, which is checked when the
        // dialog is first built.
        pay_type=1;
        // The dialog, its views and listeners are created only once; later calls reuse them.
        if(mDialoMonth==null){
            mDialoMonth = new Dialog(mContext,R.style.dialog);
            mDialoMonth.setContentView(R.layout.dialog_teacher_month);
            radioGroup = (RadioGroup)mDialoMonth.findViewById(R.id.radioGroup);
            ivZfb = (RadioButton) mDialoMonth.findViewById(R.id.iv_zfb);
            ivZfb.setChecked(true);
            ivWx = (RadioButton) mDialoMonth.findViewById(R.id.iv_wx);
            ivUnion = (RadioButton) mDialoMonth.findViewById(R.id.iv_union);

            tvYes = (TextView) mDialoMonth.findViewById(R.id.tv_yes);
            tvNo = (TextView) mDialoMonth.findViewById(R.id.tv_no);

            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // The radio ids differ, so at most one branch matches; for example checking
                    // ivWx sets pay_type to 2, and an unknown id leaves it unchanged.
                    if(checkedId==ivZfb.getId()){
                        pay_type=1;
                    } if(checkedId==ivWx.getId()){
                        pay_type=2;
                    } if(checkedId==ivUnion.getId()){
                        pay_type=3;
                    }

                }
            });

            tvYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // The purchase request is sent before the dialog closes; cancelling only
                    // closes it.
                    presenter.buy();
                    mDialoMonth.dismiss();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            tvNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    mDialoMonth.dismiss();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });



        }
        // Shown on every call, whether the dialog was just built or reused.
        mDialoMonth.show();


    }


    @Override
    public void showUpdate(boolean isPrompt) {

    }



    @Override
    public void mFinish() {

    }

    @Override
    public void mFinishResult() {

    }

    @Override
    public void mFinishResult(int code) {

    }

    @Override
    public void mFinishResult(int code, Intent data) {

    }

    @Override
    public String getID() {
        return null;
    }

}
