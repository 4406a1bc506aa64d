/*
 * Connects the app to the NetEase IM chat for a view that implements ClapIWYChatActivity, here the
 * background chat service. init posts the user and teacher ids to /teacher/help_teacher. On
 * success apiRequestSuccess stores the teacher as a chat user and calls onIntent. onIntent logs
 * into the IM SDK through doLogin when DemoCache has no account, and otherwise calls uiView.toChat
 * directly. getUser refreshes the stored teacher info, sendJpushId uploads the push registration
 * id, and the two startWangYi methods open the chat screen.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.netease.nim.uikit.clapdb.ClapWYUser;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.zenralio.e_lap.clap.aview.im.ClapWYChatActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIWYChatActivity;
import com.zenralio.e_lap.clap.aview.welcome.ClapGuideWebActivity;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.model.ClapModel;
import com.zenralio.e_lap.clap.model.ClapPrentsModel;
import com.zenralio.e_lap.clap.model.ClapRegisterModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.wangyi.application.DemoCache;

import org.json.JSONException;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

/*
* 应用与云信模块通信  Activity 层的  Presenter层
* */
@NBSInstrumented

public class ClapWYChatServicePresenter extends ClapPresenter {

    /**
     * Shared parser for every reply: apiRequestSuccess loads the body with setResult before it
     * reads the code, message or bean. It also supplies the user id and saves chat users.
     */
    private ClapRegisterModel model;
    /**
     * The same object as the base presenter's view, kept with its concrete interface type so the
     * chat getters and toChat can be called.
     */
    private ClapIWYChatActivity uiView;
    private String teacher_id;

    /*jpushs 的 唯一 id*/
    private String jpush_id;

    public ClapWYChatServicePresenter(Context context, ClapIWYChatActivity view) {
        super(context, view);
        uiView= view;
        model = new ClapRegisterModel(mContext);
    }

    @Override
    void loading() {

    }


    /**
     *  得到 帮助老师 的信息
     */
    @Override
    public void init(){

        // apiRequestSuccess and apiRequestFail both dismiss this dialog when the reply arrives.
        uiView.showLoadingDialog("正在连接");
        ClapPost.TeacherBuy obj = new ClapPost.TeacherBuy();
        obj.user_uniqid=  model.getUid();
        // 老师id
        obj.teacher_uniqid=uiView.getTeacherID();
        // Each request reassigns the inherited action field and passes this presenter as the
        // listener, so the reply comes back to apiRequestSuccess with this path as its url.
        action =new ClapApiAction(mContext,"/teacher/help_teacher",obj,this);
        ClapApiClient.sendPost(action);
    }


    /**
     * 更新老师信息
     */
    public void getUser(){

        ClapPost.TeacherBuy obj = new ClapPost.TeacherBuy();
        // 老师id
        obj.teacher_uniqid=uiView.getTeacherID();
        action =new ClapApiAction(mContext,"/teacher/get_teacher_info",obj,this);
        ClapApiClient.sendPost(action);
    }


    /*
    *将JPush的 唯一 id 保存到 服务器
    * */
   public void sendJpushId(){
        // The id cached in preferences is used first, and JPush is asked only if it is empty; if
        // both are empty, nothing is sent.
        String jpush_id=(String) SP.getParam(mContext,"jpush_id","");
       if(TextUtils.isEmpty(jpush_id)){
           jpush_id = JPushInterface.getRegistrationID(mContext);
       }
       Logger.d(TAG, "jpushsId =" + jpush_id);
       if(!TextUtils.isEmpty(jpush_id)){
           ClapPost.Push obj=new ClapPost.Push();
           obj.jpush_id=jpush_id;
           // Unlike the other requests, this one passes null as the listener.
           action =new ClapApiAction(mContext,"/user/update_jpush",obj,null);
           ClapApiClient.sendPost(action);
       }
   }

    /*
    *未登录云信则先登录，否则直接进入聊天
    * */
    public void onIntent(){

          // An empty cached IM account means there has been no login yet. doLogin then calls
          // toChat itself on success, so both branches end in toChat unless login fails.
          if(TextUtils.isEmpty(DemoCache.getAccount())){
              //未登录
              doLogin();

          }else{
              //登录过
             uiView.toChat();
          }

    }



    /**
     * 开始 网易 聊天 界面
     */
    public void startWangYi(){
        // teacher_id is written by a successful /teacher/help_teacher reply; if no id is saved,
        // the chat screen is not opened.
        teacher_id=SP.loadUserInfo(mContext,"teacher_id","");
        Logger.d(TAG,"老师id= "+teacher_id);
        if(!TextUtils.isEmpty(teacher_id)){
            Intent intent =new Intent(mContext, ClapWYChatActivity.class);
            intent.putExtra("teacher_id",teacher_id );
            // NEW_TASK is required because mContext can be a non-activity context, such as the
            // service that owns this presenter.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }


    /**
     * Unlike startWangYi, this opens the chat even when no sales teacher id is saved, and it marks
     * the screen with IS_help true.
     */
    public void startWangYiSales(){
        String sales_teacher_id=SP.loadUserInfo(mContext,"sales_teacher_id","");
        Logger.d(TAG,"销售老师id= "+sales_teacher_id);
        Intent intent =new Intent(mContext, ClapWYChatActivity.class);
        intent.putExtra("teacher_id",sales_teacher_id );
        intent.putExtra("IS_help", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public void doLogin(){
        // The credentials come from the view; in the service they are the uniqid and token stored
        // in user preferences.
        final LoginInfo info = new LoginInfo(uiView.getMyID(),uiView.getMyToken());
        Logger.i(TAG," 登陆中 "+
                "   uniqid_me ="+uiView.getMyID());

        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        Logger.i(TAG,"login success");
                        uiView.toChat();
                    }

                    @Override
                    public void onFailed(int code) {
                        // Failure and exception only show a toast; toChat is not called, so the
                        // pending message is not sent.
                        ToastUtil.showToast(mContext,"聊天登陆失败");
                        Logger.i(TAG," code      "+code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ToastUtil.showToast(mContext,"聊天登陆失败");
                    }
                };

        NIMClient.getService(AuthService.class).login(info).setCallback(callback);


    }

    @Override
    public void apiRequestSuccess(String responseObject,final String url) {
        Logger.d(TAG,responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // Must run before any getCode, getMsg or getBean call below, because those read the result
        // stored here.
        model.setResult(responseObject);
        switch (url){
            case "/user/register":
                if (model.getCode() == ClapModel.CODE_OK) {
                    ToastUtil.showToast(mContext, connection_success);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty()?connection_fails:model.getMsg());
                }
                break;
            case "/teacher/help_teacher":
                if(model.getCode() == ClapModel.CODE_OK){
                    ClapTeacher data=model.getBean(ClapTeacher.class);
                    // Saving teacher_id here is what lets startWangYi open the chat later.
                    SP.saveUserInfo(mContext,"teacher_id",data.teacher_uniqid);
                    ClapWYUser user =new ClapWYUser();
                    user.setAccount(data.teacher_uniqid);
                    user.setName(data.real_name);
                    // The icon is a relative path placed after the image base URL, so an icon of
                    // a.png becomes UrlBase_img followed by a.png.
                    user.setAvatar(ClapUrlSetting.UrlBase_img+data.icon);
                    model.SaveWYUser(user);
                    onIntent();
                }else {
                        ToastUtil.showToast(mContext, model.getMsg().isEmpty()?connection_fails:model.getMsg());
                    try {
                        // A non-OK reply is read for returnUrl; if it is missing, the
                        // JSONException is only printed and no page opens.
                        String returnUrl=NBSJSONObjectInstrumentation.init(responseObject).getString("returnUrl");
                        // Appends a query parameter, so a returnUrl ending in ?id=5 becomes
                        // ?id=5&jump=go_back.
                        String  newUrl =  returnUrl +"&jump=go_back";
                        Intent intent = new Intent(mContext, ClapGuideWebActivity.class);
                        intent.putExtra("title","购买帮助服务");
                        intent.putExtra("url",newUrl );
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                        // Closes the calling view after the purchase page opens; when the view is
                        // the service, this call does nothing.
                        uiView.mFinish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                break;
            /*刷新一次 咨询老师的信息*/
            case "/teacher/get_teacher_info":
                if(model.getCode() == ClapModel.CODE_OK){
                    ClapTeacher teacher=model.getBean(ClapTeacher.class);
                    // A null bean is skipped without any message.
                    if(teacher!=null){
                        model.saveObjectSP(teacher,"teacher");
                        ClapPrentsModel prentsModel=new ClapPrentsModel(mContext);
                        prentsModel.savePrents(teacher);
                    }
                }else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty()?connection_fails:model.getMsg());
                }
                 break;
        }
    }
    @Override
    public void apiRequestFail(String responseObject,String url) {
        Logger.d(TAG,responseObject);
        uiView.dismissLoadingDialog();
        // A failed request replaces the loading dialog with the view's no-data state.
        uiView.showNoDataDialog();
    }


}
