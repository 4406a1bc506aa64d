/*
 * Logs a user in by password, as a guest, or through a QQ or WeChat account obtained via ShareSDK,
 * and then signs the same user into the NIM chat service. Each entry point builds a
 * ClapPost.ReqLogin and posts it with this presenter as the handler. apiRequestSuccess parses the
 * reply into the shared model and passes a usable user to loginSuccess, which stores it in SP,
 * saves a chat user and calls doLogin. Third-party authorization arrives on a ShareSDK callback,
 * is turned into a UIHandler message and handled in handleMessage, which then calls wxLogin. The
 * wechat and userInfo fields carry data between these steps.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.mob.tools.utils.UIHandler;
import com.netease.nim.uikit.cache.DataCacheManager;
import com.netease.nim.uikit.clapdb.ClapWYUser;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.interf.ClapILoginActivity;
import com.zenralio.e_lap.clap.aview.register.ClapRegisterActivity;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapUserInfo;
import com.zenralio.e_lap.clap.bean.ClapWeChatBean;
import com.zenralio.e_lap.clap.model.ClapModel;
import com.zenralio.e_lap.clap.model.ClapRegisterModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.wangyi.application.DemoCache;
import com.zenralio.e_lap.wangyi.config.preference.Preferences;
import com.zenralio.e_lap.wangyi.config.preference.UserPreferences;

import java.util.HashMap;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

/**
 * 类描述：训练师登录逻辑--账号登录 微信登录 QQ登录 游客登录
 */
public class ClapLoginPresenter extends ClapPresenter implements Handler.Callback, PlatformActionListener {
    private ClapILoginActivity uiView;
    private ClapRegisterModel model;
    /**
     * What codes for messages that UIHandler delivers to handleMessage on this callback.
     */
    private final static int MSG_USERID_FOUND = 1;
    private final static int MSG_LOGIN = 2;
    private final static int MSG_AUTH_CANCEL = 3;
    private final static int MSG_AUTH_ERROR = 4;
    private final static int MSG_AUTH_COMPLETE = 5;

    public ClapLoginPresenter(Context context, ClapILoginActivity uiView) {
        super(context, uiView);
        this.uiView = uiView;
        model = new ClapRegisterModel(mContext);
    }

    @Override
    public void loading() {
        // Password login sends the mobile number and password from the view; the reply is handled
        // by the /user/login case of apiRequestSuccess.
        ClapPost.ReqLogin req = new ClapPost.ReqLogin();
        req.mobile = uiView.getUserName();
        req.password = uiView.getPassword();
        ClapApiAction action = new ClapApiAction(mContext, "/user/login", req, this);
        ClapApiClient.sendPost(action);
    }

    /**
     * Holds the third-party profile between the ShareSDK callback and handleMessage, which passes
     * it on to wxLogin.
     */
    private ClapWeChatBean wechat;

    void wxLogin(ClapWeChatBean wechat) {
        String url = "";
        uiView.showLoadingDialog();
        ClapPost.ReqLogin req = new ClapPost.ReqLogin();
        // The platform user ID is sent as account, together with the name and icon from the same
        // profile.
        req.account = wechat.userId;
        req.name = wechat.userName;
        req.icon = wechat.userIcon;
        // The endpoint follows the platform name in wechat.from: Wechat.NAME maps to
        // /user/wechat_login and QQ.NAME to /user/qq_login. Any other name leaves url empty, and
        // the request is sent with it anyway.
        if (Wechat.NAME.equals(wechat.from)) {
            url = "/user/wechat_login";
        } else if (QQ.NAME.equals(wechat.from)) {
            url = "/user/qq_login";
        }
        ClapApiAction action = new ClapApiAction(mContext, url, req, this);
        ClapApiClient.sendPost(action);
    }

    /**
     * 游客登录
     */
    public void fastLogin() {
        uiView.showLoadingDialog();
        ClapPost.ReqLogin req = new ClapPost.ReqLogin();
        ClapApiAction action = new ClapApiAction(mContext, "/customer/fastLogin", req, this);
        ClapApiClient.sendPost(action);
    }

    /**
     * Posts an empty ReqLogin to /user/logout. apiRequestSuccess has no case for that URL, so a
     * reply only closes the dialogs.
     */
    public void logout() {
        uiView.showLoadingDialog();
        ClapPost.ReqLogin req = new ClapPost.ReqLogin();
        ClapApiAction action = new ClapApiAction(mContext, "/user/logout", req, this);
        ClapApiClient.sendPost(action);
    }

    /**
     * 微信 QQ 授权登录
     */

    public void authorize(String from) {
        // If the platform already holds a valid authorization with a non-empty user ID, the stored
        // profile is used and the server login starts at once, with no ShareSDK UI.
        Platform plat = ShareSDK.getPlatform(mContext, from);
        if (plat.isValid()) {//判断是否存在授权凭条的客户端，true是有客户端，false是无
            String userId = plat.getDb().getUserId();//获取用户账号
            if (!TextUtils.isEmpty(userId)) {//判断是否有授权
                wechat = new ClapWeChatBean(plat.getDb().getUserName(), userId, plat.getDb().getUserIcon(), plat.getName());
                wxLogin(wechat);
                return;
            }
        }
        // Otherwise this presenter becomes the listener and showUser starts authorization; the
        // result arrives in onComplete, onError or onCancel.
        plat.setPlatformActionListener(this);
        plat.SSOSetting(false);
        plat.showUser(null);
    }

    /**
     * The profile is read from the platform's stored data rather than from the res map, and kept
     * in wechat so that handleMessage can hand it to wxLogin.
     */
    @Override
    public void onComplete(final Platform platform, final int platformAction, final HashMap<String, Object> res) {
        if (platform != null) {
            wechat = new ClapWeChatBean(platform.getDb().getUserName(), platform.getDb().getUserId(), platform.getDb().getUserIcon(), platform.getName());
            Logger.d(TAG, wechat.toString());
            String s = (String) res.get("figureurl_qq_2");
            // UIHandler routes the event to handleMessage, where the toast and the wxLogin request
            // run.
            UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
        }
    }

    @Override
    public void onError(Platform platform, int platformAction, Throwable throwable) {
        // Only failures of the user-info action are reported to the user, while the stack trace is
        // printed for every action.
        if (platformAction == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
        }
        throwable.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int platformAction) {
        if (platformAction == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
        }
    }

    /**
     * Handles the events raised by the ShareSDK callbacks. Only MSG_AUTH_COMPLETE continues the
     * login, by posting the saved profile through wxLogin. Returning false lets the Handler's own
     * handleMessage run as well.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_USERID_FOUND: {
                ToastUtil.showToast(mContext, R.string.userid_found);
            }
            break;

            case MSG_LOGIN: {
                // msg.obj is passed as the format argument for R.string.logining.
                String text = mContext.getString(R.string.logining, msg.obj);
                ToastUtil.showToast(mContext, text);
                System.out.println("---------------");
            }
            break;

            case MSG_AUTH_CANCEL: {
                ToastUtil.showToast(mContext, R.string.auth_cancel);
                System.out.println("-------MSG_AUTH_CANCEL--------");
            }
            break;

            case MSG_AUTH_ERROR: {
                ToastUtil.showToast(mContext, "授权失败，请检查是否安装微信");
                System.out.println("-------MSG_AUTH_ERROR--------");

            }
            break;

            case MSG_AUTH_COMPLETE: {
                ToastUtil.showToast(mContext, R.string.auth_complete);
                System.out.println("--------MSG_AUTH_COMPLETE-------");
                wxLogin(wechat);
            }
            break;
        }
        return false;
    }

    /**
     * The last user given to loginSuccess; the success callback in doLogin reads is_buy from it.
     */
    ClapUserInfo userInfo;

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(responseObject);
        switch (url) {
            //登录
            case "/customer/fastLogin":
            case "/user/login":
                // Password and guest logins share this branch. An OK code with a parsed
                // ClapUserInfo goes to loginSuccess, and a non-OK code shows the server message or
                // the fallback text.
                if (model.getCode() == ClapModel.CODE_OK) {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.toast_login_success));
                    userInfo = model.getBean(ClapUserInfo.class);
                    if (userInfo != null) {
                        loginSuccess(userInfo);
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            //微信登录
            case "/user/wechat_login":
            case "/user/qq_login":
                // Third-party replies are not checked for an OK code. A bean whose mobile field
                // equals "1" is logged in. Anything else, including a null bean, opens
                // ClapRegisterActivity with isRegister set to true.
                ClapUserInfo userInf = model.getBean(ClapUserInfo.class);
                if (userInf != null && "1".equals(userInf.mobile)) {
                    loginSuccess(userInf);
                } else {
                    Intent intent = new Intent(mContext, ClapRegisterActivity.class);
                    intent.putExtra("isRegister", true);
                    mContext.startActivity(intent);
                }
                break;
            //注册
            case "/user/register":
                if (model.getCode() == ClapModel.CODE_OK) {
                    ToastUtil.showToast(mContext, connection_success);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    @Override
    public void apiRequestFail(String responseObject, String url) {
        // A transport failure shows the no-data dialog and leaves userInfo unchanged.
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }

    public void loginSuccess(ClapUserInfo userInfo) {
        // Stored first because the doLogin success callback later reads is_buy from this field.
        this.userInfo = userInfo;
        refreshHome();
        // Session values go into SP under the keys is_login, uniqid, token, username and avatars,
        // and is_login is always the string "1" here.
        SP.saveUserInfo(mContext, "is_login", "1");
        SP.saveUserInfo(mContext, "uniqid", userInfo.user_uniqid);//用户ID
        SP.saveUserInfo(mContext, "token", userInfo.token);
        SP.saveUserInfo(mContext, "username", userInfo.nick_name);
        SP.saveUserInfo(mContext, "avatars", userInfo.icon);//头像

        ClapWYUser user = new ClapWYUser();
        user.setAccount(userInfo.user_uniqid);//用户ID
        user.setName(userInfo.nick_name);
        // The chat user's avatar is the image base URL joined with the relative icon path, while
        // SP keeps the bare icon value.
        user.setAvatar(ClapUrlSetting.UrlBase_img + userInfo.icon);
        model.SaveWYUser(user);

        // The chat login reuses the server's user_uniqid and token as the chat account and token.
        LoginInfo info = new LoginInfo(userInfo.user_uniqid, userInfo.token);
        doLogin(info);

        //发送登陆成功广播
        Intent intent= new Intent("jpush_id_training");
        // The broadcast goes out right after doLogin starts the chat login, without waiting for
        // its callback.
        mContext.sendBroadcast(intent);
    }

    /**
     * 云信账号登录
     */
    public void doLogin(final LoginInfo info) {
        // Every outcome closes the dialogs. Only onSuccess saves the account and tells the view
        // that login has finished.
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo loginInfo) {
                        LogUtil.i(TAG, "login success");
                        uiView.dismissLoadingDialog();
                        uiView.dismissNoDataDialog();
                        // The account is cached in DemoCache and also saved, with the token from
                        // the original info, in Preferences through saveLoginInfo.
                        DemoCache.setAccount(loginInfo.getAccount());
                        saveLoginInfo(info.getAccount(), info.getToken());
                        // 初始化消息提醒配置
                        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
                        // When no status-bar config has been saved yet, the default from DemoCache
                        // is stored first and then applied by the next call.
                        if (UserPreferences.getStatusConfig() == null) {
                            UserPreferences.setStatusConfig(DemoCache.getNotificationConfig());
                        }
                        NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());
                        // 构建缓存
                        DataCacheManager.buildDataCacheAsync();
                        // is_buy comes from the userInfo field, which loginSuccess set before this
                        // chat login started.
                        uiView.loginSuccess(userInfo.is_buy);
                    }

                    @Override
                    public void onFailed(int code) {
                        // Failure and exception only show a toast and close the dialogs. The SP
                        // values already written by loginSuccess stay in place.
                        ToastUtil.showToast(mContext, "fail");
                        LogUtil.i(TAG, " code      " + code);
                        uiView.dismissLoadingDialog();
                        uiView.dismissNoDataDialog();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ToastUtil.showToast(mContext, "聊天登陆失败");
                        uiView.dismissLoadingDialog();
                        uiView.dismissNoDataDialog();
                    }
                };
        NIMClient.getService(AuthService.class).login(info).setCallback(callback);
    }

    OnlineClient onlineClient;

    /**
     * Persists the chat account and token through Preferences; in this class it is called only
     * from the doLogin success callback.
     */
    private void saveLoginInfo(final String account, final String token) {
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
    }

}
