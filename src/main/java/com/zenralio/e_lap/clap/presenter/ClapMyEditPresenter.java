/*
 * Backs the screen where users edit their own profile. submit sends the text fields and
 * submitPhoto uploads a new avatar. Changing the phone number takes two dialogs: dialogMobile1
 * collects the password and suerPwd checks it; on success apiRequestSuccess opens dialogMobile2.
 * There getCode requests an SMS code and starts the 60-second countdown, and suerMobile sends the
 * new number with that code. Every reply comes back through apiRequestSuccess and is dispatched by
 * url. The fields password, mobile_new, mDialoSurePwd and btn_get_checkcode carry state between
 * the dialog handlers, the requests and those replies.
 */
package com.zenralio.e_lap.clap.presenter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.application.ClapMyApplication;
import com.zenralio.e_lap.clap.aview.interf.ClapIMyEditParent;
import com.zenralio.e_lap.clap.bean.ClapParentData;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapUserInfo;
import com.zenralio.e_lap.clap.listener.ClapEditTextPasswordListener;
import com.zenralio.e_lap.clap.model.ClapModel;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.clap.widget.LineEditText;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapMyEditPresenter extends ClapMyPresenter {
    /**
     * Typed as ClapIMyEditParent so the edit-specific getters and setters (getName, getMobile,
     * setMobile, mFinish) are reachable; the superclass also receives the same view.
     */
    private ClapIMyEditParent uiView;
    /**
     * Supplies the uid for every request and parses each reply: setResult comes first, then
     * getCode, getMsg, getRes or getBean read the parsed result.
     */
    private ClapaaaModel model;

    public ClapMyEditPresenter(Context context, ClapIMyEditParent uiView) {
        super(context, uiView);
        this.uiView = uiView;
        this.model = new ClapaaaModel(mContext);
    }

    /**
     * Holds the account password when suerPwd sends it and the SMS code when suerMobile sends it;
     * each dialog's confirm handler writes it just before the request.
     */
    private String password;
    /**
     * Shared by both dialogs: dialogMobile2 overwrites it, so the dismiss after a successful
     * "/user/update_mobile" closes the second dialog, not the first.
     */
    private Dialog mDialoSurePwd;

    /**
     * Sends the uid as both user_uniqid and you_user_uniqid. The result is handled in the
     * "/user/verify_password" case, which opens dialogMobile2 on success.
     */
    public void suerPwd() {
        uiView.showLoadingDialog();
        ClapPost.Presents req = new ClapPost.Presents();
        req.user_uniqid = model.getUid();
        req.you_user_uniqid =model.getUid();
        req.password = password;
        action = new ClapApiAction(mContext, "/user/verify_password", req, this);
        ClapApiClient.sendPost(action);
    }

    /**
     * The new number, read from the phone field in dialogMobile2 before getCode or suerMobile. It
     * is written to the view once the update succeeds.
     */
    private String mobile_new;

    /**
     * Requests an SMS code for mobile_new. On success the reply starts beginTask; on failure it
     * re-enables the get-code button.
     */
    public void getCode() {
        uiView.showLoadingDialog();

        ClapPost.Presents req = new ClapPost.Presents();
        req.user_uniqid = model.getUid();
        req.you_user_uniqid =model.getUid();
        req.mobile = mobile_new;
        action = new ClapApiAction(mContext, "/code/get_mobile_code", req, this);
        ClapApiClient.sendPost(action);
    }

    public void suerMobile() {
        uiView.showLoadingDialog();

        ClapPost.Presents req = new ClapPost.Presents();
        req.user_uniqid = model.getUid();
        req.you_user_uniqid =model.getUid();
        req.mobile = mobile_new;
        // The verification code travels in the same password field that held the password in step
        // one.
        req.code = password;
        action = new ClapApiAction(mContext, "/user/update_mobile", req, this);
        ClapApiClient.sendPost(action);
    }

    /**
     * Collects seven text fields from the view; a successful "/user/update_user" reply calls
     * refreshHome.
     */
    public void submit() {
        uiView.showLoadingDialog();

        ClapPost.Presents obj = new ClapPost.Presents();
        obj.user_uniqid = model.getUid();
        obj.real_name = uiView.getName();
        obj.education = uiView.getEducation();
        obj.strengths = uiView.getStrengths();
        obj.features = uiView.getFeatures();
        obj.specialty = uiView.getSpecialty();
        obj.introduction = uiView.getIntroduction();
        obj.company = uiView.getCompany();

        action = new ClapApiAction(mContext, "/user/update_user", obj, this);
        ClapApiClient.sendPost(action);
    }

    /**
     * 判断EMAIL是否正确
     */
    public boolean isEmailNO(String email) {
        // Null or empty input returns false before any regex work.
        if (TextUtils.isEmpty(email)) {
            return false;
        } else {
            Pattern p = Pattern.compile("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");
            Matcher m = p.matcher(email);
            System.out.println(m.matches() + "---");
            return m.matches();
        }

    }

    /**
     * Uploads the file at getPhotoPath with user_uniqid and device_num as form fields. With no
     * photo chosen it only shows a toast and closes the view, sending no request.
     */
    public void submitPhoto() {
        if (!TextUtils.isEmpty(uiView.getPhotoPath())) {
            uiView.showLoadingDialog();
            action = new ClapApiAction(mContext, "/user/modify_avatar", this);
            Map<String, String> paras = new HashMap<String, String>();
            paras.put("user_uniqid", model.getUid());
            paras.put("device_num", ClapMyApplication.getOnlyID());
            ClapApiClient.postFileAsync(action, uiView.getPhotoPath(), paras);
        } else {
            ToastUtil.showToast(mContext, "修改头像后提交");
            uiView.mFinish();
        }

    }

    /**
     * Assigned only in dialogMobile2; the countdown handler and setCodeEnabled use it afterwards.
     */
    Button btn_get_checkcode;

    /**
     * Step one of the number change: the code row is hidden, the current number is prefilled, and
     * only the password is required.
     */
    public void dialogMobile1() {
        mDialoSurePwd = new Dialog(mContext, R.style.dialog);
        mDialoSurePwd.setContentView(R.layout.dialog_change_mobile);

        TextView tip_text = (TextView) mDialoSurePwd.findViewById(R.id.tip_text);

        LinearLayout layout = (LinearLayout) mDialoSurePwd.findViewById(R.id.ll_code);
        layout.setVisibility(View.GONE);

        final LineEditText let_pwd = (LineEditText) mDialoSurePwd.findViewById(R.id.let_pwd);
        let_pwd.etText.setOnTouchListener(new ClapEditTextPasswordListener(mContext, let_pwd.etText));

        final LineEditText let_phone = (LineEditText) mDialoSurePwd.findViewById(R.id.let_phone);

        let_phone.etText.setInputType(InputType.TYPE_CLASS_NUMBER);
        let_pwd.etText.setHint("请输入密码");
        TextView yesBtn = (TextView) mDialoSurePwd.findViewById(R.id.tv_yes);
        yesBtn.setTextColor(mContext.getResources().getColor(R.color.text_color));
        TextView noBtn = (TextView) mDialoSurePwd.findViewById(R.id.tv_no);


        let_phone.etText.setText(uiView.getMobile());
        tip_text.setText("更改绑定手机");
        yesBtn.setText("下一步");
        noBtn.setText("取消");

        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                password = let_pwd.etText.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showToast(mContext, "请输入密码");
                } else {
                    // The request goes out before the dialog closes; its reply opens the second
                    // dialog later, from apiRequestSuccess.
                    suerPwd();
                    mDialoSurePwd.dismiss();
                }
            }
        });
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialoSurePwd.dismiss();
            }
        });
        mDialoSurePwd.show();
    }

    /**
     * Step two: the password row is hidden and the phone field takes the new number, next to a
     * code field and a get-code button.
     */
    public void dialogMobile2() {
        mDialoSurePwd = new Dialog(mContext, R.style.dialog);
        mDialoSurePwd.setContentView(R.layout.dialog_change_mobile);

        LinearLayout layout = (LinearLayout) mDialoSurePwd.findViewById(R.id.ll_code);
        TextView tip_text = (TextView) mDialoSurePwd.findViewById(R.id.tip_text);

        TextView view = (TextView) mDialoSurePwd.findViewById(R.id.tv_prompt_code);
        final EditText et_checkcode = (EditText) mDialoSurePwd.findViewById(R.id.et_checkcode);
        btn_get_checkcode = (Button) mDialoSurePwd.findViewById(R.id.btn_get_checkcode);

        final LineEditText let_pwd = (LineEditText) mDialoSurePwd.findViewById(R.id.let_pwd);
        let_pwd.etText.setOnTouchListener(new ClapEditTextPasswordListener(mContext, let_pwd.etText));
        let_pwd.setVisibility(View.GONE);

        final LineEditText let_phone = (LineEditText) mDialoSurePwd.findViewById(R.id.let_phone);

        let_phone.etText.setInputType(InputType.TYPE_CLASS_NUMBER);
        let_phone.etText.setHint("新号码");


        TextView yesBtn = (TextView) mDialoSurePwd.findViewById(R.id.tv_yes);
        yesBtn.setTextColor(mContext.getResources().getColor(R.color.text_color));
        TextView noBtn = (TextView) mDialoSurePwd.findViewById(R.id.tv_no);

        tip_text.setText("更改绑定手机");
        yesBtn.setText("提交");
        noBtn.setText("取消");

        btn_get_checkcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the field on every tap, so the code is sent to whatever number is typed at
                // that moment.
                mobile_new = let_phone.etText.getText().toString().trim();
                if (TextUtils.isEmpty(mobile_new)) {
                    ToastUtil.showToast(mContext, "请输入新手机号");
                } else {
                    getCode();
                }
            }
        });

        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order: number not empty, number differs from getMobile, code not
                // empty; only then is suerMobile called. The dialog stays open until a successful
                // reply dismisses it.
                mobile_new = let_phone.etText.getText().toString().trim();

                if (TextUtils.isEmpty(mobile_new)) {
                    ToastUtil.showToast(mContext, "请输入新手机号");
                } else if (mobile_new.equals(uiView.getMobile())) {
                    ToastUtil.showToast(mContext, "新号码不能与旧号码一样");
                } else {
                    password = et_checkcode.getText().toString().trim();
                    if (TextUtils.isEmpty(password)) {
                        ToastUtil.showToast(mContext, "请输入验证码");
                    } else {
                        suerMobile();
                    }
                }
            }
        });
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialoSurePwd.dismiss();
            }
        });
        mDialoSurePwd.show();
    }

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        super.apiRequestSuccess(responseObject, url);
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(responseObject);
        switch (url) {
            case "/user/update_user":
                if (model.getCode() == ClapModel.CODE_OK) {
                    refreshHome();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/user/verify_password":
                if (model.getCode() == ClapModel.CODE_OK) {
                    dialogMobile2();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/user/update_mobile":
                if (model.getCode() == ClapModel.CODE_OK) {
                    ToastUtil.showToast(mContext, "修改成功");
                    // Only after the server confirms is the view's number replaced and the
                    // step-two dialog closed.
                    uiView.setMobile(mobile_new);
                    mDialoSurePwd.dismiss();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/code/get_mobile_code":
                if (model.getCode() == ClapModel.CODE_OK) {
                    ToastUtil.showToast(mContext, "获取验证码成功");
                    // Starts the countdown that keeps the get-code button disabled until the 60
                    // seconds run out.
                    beginTask();
                    try {
                        JSONObject result = new JSONObject(model.getRes());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? "验证码发送失败" : model.getMsg());
                    // A failed request re-enables the button at once so the user can retry.
                    setCodeEnabled(true);
                }
                break;
            case "/user/modify_avatar":
                if (model.getCode() == ClapModel.CODE_OK) {
                    // The returned icon is saved under "avatars" before refreshHome runs.
                    ClapUserInfo userInfo = model.getBean(ClapUserInfo.class);
                    SP.saveUserInfo(mContext, "avatars", userInfo.icon);
                    refreshHome();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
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

    private ClapParentData data;
    private CountDownTask task;
    private Timer timer;
    /**
     * Seconds left before a resend is allowed; beginTask sets it to 60 and each handler message
     * lowers it by one.
     */
    int timeCount;


    /**
     * Runs on the Timer's background thread and only posts message 0, so the button is changed
     * from the handler rather than from the timer thread.
     */
    class CountDownTask extends TimerTask {

        @Override
        public void run() {
            handler.sendEmptyMessage(0);
        }
    }

    // 倒计时60s
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            timeCount--;
            if (timeCount == 0) {
                btn_get_checkcode.setText(R.string.register_get_phone_checknumber_angin);
                btn_get_checkcode.setEnabled(true);
                cancelTimerTask();
            } else {
                btn_get_checkcode.setText("重新获取(" + timeCount + ")");
                btn_get_checkcode.setEnabled(false);
            }
        }
    };

    /**
     * The first tick comes after 1000 ms, then one tick every 1000 ms. Each call cancels the
     * earlier countdown and starts a new Timer and task.
     */
    public void beginTask() {
        // Cancelling first keeps only one Timer running; two would lower timeCount twice per
        // second.
        cancelTimerTask();
        timer = new Timer();
        task = new CountDownTask();
        timeCount = 60;// 验证码重发的等待秒数
        timer.schedule(task, 1000, 1000);
    }

    /**
     * 取消任务
     */
    private void cancelTimerTask() {
        // Nulling both fields makes repeated calls harmless, as when the handler cancels at zero
        // and beginTask later cancels again.
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void setCodeEnabled(boolean enabled) {
        // Skipped when dialogMobile2 has not yet created the button.
        if (btn_get_checkcode != null) {
            btn_get_checkcode.setEnabled(enabled);
        }

    }

}
