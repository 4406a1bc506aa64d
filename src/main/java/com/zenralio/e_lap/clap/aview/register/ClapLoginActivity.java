/*
 * Login screen offering account, WeChat, QQ and quick login, plus links to registration and
 * password reset. Every login action is delegated to ClapLoginPresenter. This activity exposes the
 * trimmed phone and password inputs through getUserName and getPassword, and it is told of success
 * through loginSuccess.
 */
package com.zenralio.e_lap.clap.aview.register;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapILoginActivity;
import com.zenralio.e_lap.clap.presenter.ClapLoginPresenter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * 登录：账号登录 微信登录 QQ登录 游客登录
 */
@ContentView(R.layout.clap_activity_login)
public class ClapLoginActivity extends ClapBaseActivity implements ClapILoginActivity {

    @ViewInject(R.id.et_mobile)
    EditText et_mobile;

    @ViewInject(R.id.et_password)
    EditText et_password;

    private ClapLoginPresenter loginPresenter;

    @Override
    protected void setTitle() {
        settvTitleText("登录");
    }

    @Override
    protected void initView() {
        loginPresenter = new ClapLoginPresenter(this, this);
    }

    @Event(value = {R.id.btn_login, R.id.tv_wechat, R.id.tv_qq, R.id.tv_fast_login, R.id.tv_register, R.id.tv_forget})
    private void btClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                loginPresenter.init();
                break;
            case R.id.tv_wechat:
                // The ShareSDK platform name chooses which third-party account authorize uses.
                loginPresenter.authorize(Wechat.NAME);
                break;
            case R.id.tv_qq:
                loginPresenter.authorize(QQ.NAME);
                break;
            case R.id.tv_fast_login:
                loginPresenter.fastLogin();
                break;
            case R.id.tv_register:
            // Register and forgot-password share ClapRegisterActivity. The isRegister extra is
            // true only for the register link, and it decides that screen's title and form.
            case R.id.tv_forget:
                Intent intent = new Intent(mContext, ClapRegisterActivity.class);
                intent.putExtra("isRegister", view.getId() == R.id.tv_register);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public String getUserName() {
        return et_mobile.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return et_password.getText().toString().trim();
    }

    @Override
    public void loginSuccess(String is_buy) {
        // goHome runs before finish, so the home screen is opened first and the login screen is
        // then removed from the back stack.
        loginPresenter.goHome();
        finish();
    }
}
