/*
 * Drives the registration and forgot-password screen: it reads form fields from the ClapIRegister
 * view, checks them, and posts requests through ClapApiClient with itself as the callback. getCode
 * asks for a verification code. next sends /user/register or /user/forget_password, chosen by the
 * isRegister flag. Replies arrive in apiRequestSuccess, which stores the raw text in the shared
 * model before reading code, message or bean, then switches on the request path. A successful
 * registration saves the login in SP and a chat user through the model, then closes the screen
 * with a result.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nim.uikit.clapdb.ClapWYUser;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.zenralio.e_lap.clap.aview.interf.ClapIRegister;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapUserInfo;
import com.zenralio.e_lap.clap.model.ClapModel;
import com.zenralio.e_lap.clap.model.ClapRegisterModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.SP;

import org.json.JSONObject;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

/**
 * 注册或者显示Presenter.
 */

@NBSInstrumented
public class ClapRegistrePresenter extends ClapPresenter {
    public static final String ActionVersion = "ActionVersion";
    private String TAG = "presenter";
    private ClapIRegister uiView;
    private ClapRegisterModel model;
    /**
     * Set once in the constructor, this flag decides which endpoint next posts to and whether a
     * real name is required.
     */
    private boolean isRegister;//true 注册 false 忘记密码
    private String validateCode;//验证码

    private String phoneNumber;
    private String codeNumber;
    private String password;
    private String real_name;
    private String source;
    private String password2;

    public ClapRegistrePresenter(Context context, ClapIRegister view, boolean register) {
        super(context, view);
        uiView = view;
        isRegister = register;
        model = new ClapRegisterModel(mContext);
    }

    @Override
    void loading() {

    }

    /**
     * 获取验证码
     * type 手机 1 邮箱 2
     */
    public void getCode(int type) {
        // The same phone field carries an email when type is not 1, so any other type, such as 0
        // or 2, is sent as an email request with type 2.
        phoneNumber = uiView.getPhoneNumber();
        ClapPost.ReqCheckCode obj = new ClapPost.ReqCheckCode();
        obj.user_uniqid = model.getUid();
        if (type == 1) {
            obj.mobile = phoneNumber;
            obj.type = 1;
        } else {
            obj.email = phoneNumber;
            obj.type = 2;
        }
        action = new ClapApiAction(mContext, "/code/get_mobile_code", obj, this);
        ClapApiClient.sendPost(action);
    }

    public void next() {
        phoneNumber = uiView.getPhoneNumber();
        codeNumber = uiView.getCodeNumber();
        password = uiView.getPassword();
        source = uiView.getSource();
        // Checks run in order and stop at the first failure with a toast. A three-character code
        // like 123 is rejected as wrong. A password of 5 or 11 characters is rejected, while 6
        // through 10 pass.
        if (TextUtils.isEmpty(codeNumber)) {
            ToastUtil.showToast(mContext, "验证码不能为空");
            return;
        } else if (codeNumber.length() < 4) {
            ToastUtil.showToast(mContext, "验证码错误");
            return;
        } else if (password.length() < 6 || password.length() > 10) {
            ToastUtil.showToast(mContext, " 密码必须由6-10位数字或字母组合而成");
            return;
        }
        ClapPost.ReqRegister obj = new ClapPost.ReqRegister();
        obj.user_uniqid = model.getUid();
        obj.mobile = phoneNumber;
        obj.password = password;
        obj.code = codeNumber;
        obj.source = source;
        // Only registration needs the real name; forgot-password sends the same body without
        // reading or checking the name field.
        if (isRegister) {
            real_name = uiView.getUserName();
            if (TextUtils.isEmpty(real_name)) {
                ToastUtil.showToast(mContext, "请输入真实姓名");
                return;
            } else {
                obj.real_name = real_name;
            }
            action = new ClapApiAction(mContext, "/user/register", obj, this);
        } else {
            action = new ClapApiAction(mContext, "/user/forget_password", obj, this);
        }
        // The dialog is shown only after every check passes, so a rejected form never opens it;
        // either callback dismisses it.
        uiView.showLoadingDialog();
        ClapApiClient.sendPost(action);
    }


    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d("res", responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // setResult must come first, since getCode, getMsg, getRes and getBean all read the
        // response stored here.
        model.setResult(responseObject);
        switch (url) {
            case "/code/get_mobile_code":
                if (model.getCode() == ClapModel.CODE_OK) {
                    ToastUtil.showToast(mContext, "获取验证码成功");
                    // beginTask is called before the code is parsed, so it still runs when the
                    // code field is missing from the reply.
                    uiView.beginTask();
                    try {
                        JSONObject json = NBSJSONObjectInstrumentation.init(model.getRes());
                        validateCode = json.getString("code");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    connection_fails = "验证码发送失败";
                    // An empty server message falls back to the local text set just above.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    // Re-enables the get-code control so the user can request a code again after a
                    // failure.
                    uiView.setCodeEnabled(true);
                }
                break;
            case "/user/register"://注册
                if (model.getCode() == ClapModel.CODE_OK) {
                    try {
                        // Order matters here: the home refresh and the saved login happen before
                        // toNext closes the screen, and a null bean skips all three.
                        ClapUserInfo data = model.getBean(ClapUserInfo.class);
                        if (data != null) {
                            refreshHome();
                            loginSuccess(data);
                            toNext(data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    connection_fails = "注册失败";
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/user/forget_password"://重置密码
                if (model.getCode() == ClapModel.CODE_OK) {
                    ToastUtil.showToast(mContext, "重置密码成功");
                    uiView.mFinish();
                } else {
                    connection_fails = "重置密码失败";
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }

    }

    @Override
    public void apiRequestFail(String responseObject, String url) {
        Logger.i("code", responseObject);
        uiView.dismissLoadingDialog();
        // A transport failure shows the no-data dialog for every path and never touches the model.
        uiView.showNoDataDialog();

    }

    /**
     * 登录成功
     */
    public void loginSuccess(ClapUserInfo data) {
        try {
            // Stores the phone field as username, is_login as 1, and the server uniqid and token.
            // The chat avatar is the image base URL with icon appended. Any exception silently
            // stops the remaining saves.
            SP.saveUserInfo(mContext, "username", uiView.getPhoneNumber());
            SP.saveUserInfo(mContext, "is_login", "1");
            SP.saveUserInfo(mContext, "uniqid", data.user_uniqid);
            SP.saveUserInfo(mContext, "token", data.token);
            ClapWYUser user = new ClapWYUser();
            user.setAccount(data.user_uniqid);
            user.setName(data.nick_name);
            user.setAvatar(ClapUrlSetting.UrlBase_img + data.icon);
            model.SaveWYUser(user);
        } catch (Exception e) {
        }
    }

    /**
     * 登录成功后跳转下一页
     */
    private void toNext(ClapUserInfo data) {
        // Both branches call mFinishResult, so the register flag does not change the outcome here.
        if (isRegister) {
            uiView.mFinishResult();
        } else {
            uiView.mFinishResult();
        }
    }


}
