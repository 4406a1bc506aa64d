/*
 * Registers a new account or resets a password with a phone verification code; the boolean
 * "isRegister" extra chooses the mode. setTitle reads the mode, and initView hides the real-name
 * field in reset mode and passes the mode to ClapRegistrePresenter. The getters expose the trimmed
 * form fields to the presenter. The code button is disabled when tapped and is enabled again
 * through setCodeEnabled, either directly or when beginTask's 60-second countdown ends.
 */
package com.zenralio.e_lap.clap.aview.register;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIRegister;
import com.zenralio.e_lap.clap.presenter.ClapRegistrePresenter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 注册（isRegister=true）或忘记密码（isRegister=false）
 */
@ContentView(R.layout.clap_activity_register)
public class ClapRegisterActivity extends ClapBaseActivity implements ClapIRegister {

    @ViewInject(R.id.et_phone)
    EditText et_phone;

    @ViewInject(R.id.et_code)
    EditText et_code;

    @ViewInject(R.id.btn_code)
    Button btn_code;

    @ViewInject(R.id.et_password)
    EditText et_password;

    @ViewInject(R.id.et_name)
    EditText et_name;

    @ViewInject(R.id.et_source)
    EditText et_source;

    private ClapRegistrePresenter registrePresenter;
    private boolean isRegister;

    @Override
    protected void setTitle() {
        // A missing extra counts as register mode. initView reads this field, so setTitle must run
        // before initView.
        isRegister = getIntent().getBooleanExtra("isRegister", true);
        settvTitleText(isRegister ? "注册" : "忘记密码");
    }

    @Override
    protected void initView() {
        // 真实姓名只在注册时填写
        et_name.setVisibility(isRegister ? View.VISIBLE : View.GONE);
        registrePresenter = new ClapRegistrePresenter(this, this, isRegister);
    }

    @Event(value = {R.id.btn_code, R.id.btn_submit})
    private void btClick(View view) {
        switch (view.getId()) {
            case R.id.btn_code:
                // The button stays disabled until setCodeEnabled(true) is called, so further taps
                // are ignored while a request or countdown is pending.
                btn_code.setEnabled(false);
                registrePresenter.getCode(1);
                break;
            case R.id.btn_submit:
                registrePresenter.next();
                break;
            default:
                break;
        }
    }

    @Override
    public String getPhoneNumber() {
        return et_phone.getText().toString().trim();
    }

    @Override
    public String getCodeNumber() {
        return et_code.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return et_password.getText().toString().trim();
    }

    @Override
    public String getSource() {
        return et_source.getText().toString().trim();
    }

    @Override
    public String getUserName() {
        return et_name.getText().toString().trim();
    }

    // 倒计时60s
    @Override
    public void beginTask() {
        // Ticks every 1000 ms for 60000 ms. The label shows whole seconds by integer division,
        // e.g. 42,700 ms remaining shows 42.
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btn_code.setText("重新获取(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                btn_code.setText(R.string.register_get_phone_checknumber_angin);
                setCodeEnabled(true);
            }
        }.start();
    }

    @Override
    public void setCodeEnabled(boolean enabled) {
        btn_code.setEnabled(enabled);
    }

    /**
     * 注册成功后设置头像
     */
    @Override
    public void mFinishResult() {
        // finish takes the form off the back stack, so going back from the avatar step does not
        // return to it.
        startActivity(new Intent(mContext, ClapRegisterNextActivity.class));
        finish();
    }
}
