/*
 * Shows a push message on a dialog-styled screen. Confirming calls the presenter's submit, with
 * this activity as its view, and then closes the screen.
 */
package com.zenralio.e_lap.clap.aview.my;

import android.view.View;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.constant.ClapConstant;
import com.zenralio.e_lap.clap.presenter.ClapJpushDialogPresenter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 推送消息弹框（消息id：ClapConstant.INTENT_PARAM，内容：ClapConstant.INTENT_MESSAGE）
 */
@ContentView(R.layout.dialog_jpush)
public class ClapJpushDialogActivity extends ClapBaseActivity {
    @ViewInject(R.id.tip_text)
    private TextView tip_text;

    private ClapJpushDialogPresenter presenter_jpush;

    @Override
    protected void initView() {
        // The text comes straight from the intent. The presenter is only created here, not
        // started, so nothing is loaded when the screen opens.
        tip_text.setText(getIntent().getStringExtra(ClapConstant.INTENT_MESSAGE));
        presenter_jpush = new ClapJpushDialogPresenter(this, this);
    }

    @Event(R.id.tv_bottom)
    private void sureClick(View view) {
        presenter_jpush.submit();
        finish();
    }

    @Override
    public String getID() {
        // Message id for the presenter; null if the launching intent did not carry it.
        return getIntent().getStringExtra(ClapConstant.INTENT_PARAM);
    }
}
