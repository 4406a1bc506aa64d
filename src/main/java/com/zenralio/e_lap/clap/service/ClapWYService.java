/*
 * Runs the chat workflow in the background, acting as the view for two presenters so they can be
 * driven without a screen. Work arrives either as the start intent, read in onStartCommand, or as
 * broadcasts caught by the service's own receiver. Each one copies message_type, message_data and
 * to_account into fields that the view getters later hand to the presenters. Type 1 goes to
 * ClapWYServicePresenter and type 2 to ClapWYChatServicePresenter, whose chain ends in toChat
 * sending the text to to_account.
 */
package com.zenralio.e_lap.clap.service;

import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.interf.ClapIWYChatActivity;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherListActivity2;
import com.zenralio.e_lap.clap.presenter.ClapPresenter;
import com.zenralio.e_lap.clap.presenter.ClapWYChatServicePresenter;
import com.zenralio.e_lap.clap.presenter.ClapWYServicePresenter;
import com.zenralio.e_lap.clap.util.SP;

import tormevex.utils.Logger;

/**
 * 网易聊天的 service
 * 接口要求  聊天开启进入的过程
 */

public class ClapWYService extends Service implements ClapIWYChatActivity {

    /*MVP Presenter*/
    private ClapWYChatServicePresenter presenterwy;

    private ClapWYServicePresenter presenter;

    /**
     * Last values read by getIntentData; getTeacherID and getID return message_to_account, and
     * toChat sends message_data to that account.
     */
    private String type, message_data,token,uniqid_me,message_to_account;

    protected final String TAG = getClass().getSimpleName();
    protected Dialog mLoadingDialog;

    @Override
    public void onCreate() {
        super.onCreate();
        // The presenters must exist before the receiver is registered, because its handler calls
        // them.
        initView();
        initDialogProgress();
        registerBoradcastReceiver();
        Logger.d("ClapWYService", "主动开启service    onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 读取启动服务时传来的数据
        if (intent != null) {
            // When the intent is null, the fields from the previous command are kept and acted on
            // again.
            getIntentData(intent);
        }
        Logger.d("ClapWYService", "主动开启service     1为收藏2为发消息"+type);
        Logger.d("ClapWYService", "主动开启service     message_data"+message_data);
        if ("1".equals(type)) {
            presenter.init();
        } else if ("2".equals(type)) {
            // A start command goes straight to onIntent and skips the /teacher/help_teacher
            // request that the broadcast path makes through init.
            presenterwy.onIntent();
        }
        return super.onStartCommand(intent, flags, startId);

    }



    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // 开启MVP模式架构 生成 实体类
    protected void initView(){

        presenter = new ClapWYServicePresenter(this,this);
        presenterwy =new ClapWYChatServicePresenter(this, this);
    }



    /*
   *
   * 初始化加载 提示框
   * */
    public void initDialogProgress() {
        mLoadingDialog = new Dialog(this,R.style.dialog);
        mLoadingDialog.setContentView(R.layout.dialog_progress);
        mLoadingDialog.setCanceledOnTouchOutside(true);
        mLoadingDialog.setCancelable(true);
        // A service has no activity window, so the dialog is given the system alert window type in
        // order to be shown at all.
        mLoadingDialog.getWindow().setType(
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
    }




    /**
     * 接收广播 做出 各种 操作
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.d("ClapWYService", "service 收到广播  ");
            String act = intent.getAction();
            // Extras are read for every action, so a broadcast without them sets type,
            // message_data and to_account to null.
            getIntentData(intent);
            switch (act) {
                /*
                * 收藏或发送消息
                * */
                case "send_message2_training":
                    Logger.d("ClapWYService", "主动开启service     1为收藏2为发消息"+type);
                    Logger.d("ClapWYService", "主动开启service     message_data"+message_data);
                    if ("1".equals(type)) {
                        presenter.init();
                    } else if ("2".equals(type)) {
                        // Unlike onStartCommand, this path first asks the server for the help
                        // teacher, and the reply handler then calls onIntent.
                        presenterwy.init();
                    }
                    break;

                case "jpush_id_training":
                    presenterwy.sendJpushId();
                    break;
                case "start_wangyi_training":
                    presenterwy.startWangYi();
                    break;
                case "start_wangyi_sales_training":
                    presenterwy.startWangYiSales();
                    break;
                case "user_wangyi_training":
                    presenterwy.getUser();
                    break;
            }

        }

    };

    @Override
    public void showLoadingDialog() {
        mLoadingDialog.show();
    }

    @Override
    public void showLoadingDialog(String msg) {
        // The message is ignored; the same dialog is shown.
        mLoadingDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        mLoadingDialog.dismiss();
    }

    @Override
    public void showNoDataDialog() {
        // There is no separate no-data view here, so this only hides the loading dialog.
        mLoadingDialog.dismiss();
    }

    @Override
    public void dismissNoDataDialog() {
        mLoadingDialog.dismiss();
    }

    @Override
    public void setPresenter(ClapPresenter presenter) {

    }

    @Override
    public String getID() {
        return message_to_account;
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
    public void setData(Object object) {

    }

    @Override
    public String getTeacherID() {
        return message_to_account;
    }

    @Override
    public String getMyID() {
        // Read from user preferences on each call and cached in the field.
        uniqid_me = SP.loadUserInfo(this, "uniqid", "");
        return uniqid_me;
    }

    @Override
    public String getMyToken() {
        token = SP.loadUserInfo(this, "token", "");
        return token;
    }

    @Override
    public String getMessageData() {
        if(message_data!=null){
            // Removes every newline, so text with a line break between a and b is sent as ab; the
            // field itself is changed.
            message_data = message_data.replaceAll("\n", "");
        }

        return message_data;
    }

    @Override
    public void startTeacherList() {
        Intent intent = new Intent(this, ClapTeacherListActivity2.class);
        startActivity(intent);
    }

    @Override
    public void toChat() {
        LogUtil.d(TAG, "service 登陆过了直接进入");

        LogUtil.i(TAG, "进入聊天    TO_uniqid_me =" + getTeacherID());
        String teacher_id=getTeacherID();

        // Builds a peer-to-peer text message to to_account and sends it through the IM SDK's
        // MsgService without attaching a callback.
        IMMessage message = MessageBuilder.createTextMessage(teacher_id, SessionTypeEnum.P2P, getMessageData());
        NIMClient.getService(MsgService.class).sendMessage(message, true);


    }

    /*
    * 得到服务发送过来的数据
    * */
    public void getIntentData(Intent intent){
        type = intent.getStringExtra("message_type");
        message_data = intent.getStringExtra("message_data");
        message_to_account = intent.getStringExtra("to_account");
    }


    /**
     * Listens for the actions that mBroadcastReceiver handles; send_message2_training is the one
     * ClapWYReceiver forwards while this service is running.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("send_message2_training");
        myIntentFilter.addAction("jpush_id_training");
        myIntentFilter.addAction("start_wangyi_training");
        myIntentFilter.addAction("start_wangyi_sales_training");
        myIntentFilter.addAction("jpush_id_training");
        myIntentFilter.addAction("user_wangyi_training");
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate, so the receiver does not outlive the service.
        unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

}
