/*
 * Starts payment for an order and reacts to the outcome. setMyOrder posts the order id, and the
 * reply to that call or to the buy_goods2 endpoint is parsed into ClapOrderPayInfo. That reply is
 * routed by pay_type to an empty store hook, an Alipay flow or a WeChat Pay request. Alipay runs
 * on a worker thread and posts its result string back through mHandler, which maps the status to a
 * toast and to success(). Only a confirmed Alipay success opens the home screen and finishes the
 * view; nothing in this class reacts to the WeChat result.
 */
package com.zenralio.e_lap.clap.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIBaseView;
import com.zenralio.e_lap.clap.bean.ClapOrderPayInfo;
import com.zenralio.e_lap.clap.bean.ClapOrderWeiXin;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.PayResult;
import com.zenralio.e_lap.clap.model.ClapModel;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.util.SP;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapPayPresenter extends ClapPresenter {
    /**
     * Value of msg.what that marks an Alipay result arriving on mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    private ClapaaaModel model;
    private ClapIBaseView uiView;

    public ClapPayPresenter(Context context, ClapIBaseView baseview) {
        super(context, baseview);
        uiView = baseview;
        model = new ClapaaaModel(mContext);
    }


    /**
     * Empty: this presenter loads nothing on init or refresh, and its work starts from setMyOrder.
     */
    @Override
    public void loading() {
    }


    public void setMyOrder(String order_id) {
        // The dialog is closed by whichever response callback runs.
        uiView.showLoadingDialog();
        ClapPost.OrderMy order = new ClapPost.OrderMy();
        order.order_id = order_id;
        action = new ClapApiAction(mContext, "/product/my_order_pay", order, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(responseObject);
        switch (url) {
            case "/product/my_order_pay":
            case "/product/buy_goods2":
                if (model.getCode() == ClapModel.CODE_OK) {
                    ClapOrderPayInfo info = model.getBean(ClapOrderPayInfo.class);
                    if (info != null) {
                        // Tags the pay object with a marker that openWeiXinActivity saves to
                        // preferences, so the stored value records that payment began from an
                        // order.
                        info.pay.from = "weingxing_pay_from_order";
                        pay(info);
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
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
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }


    protected void pay(ClapOrderPayInfo info) {
        // pay_type 0 goes to toMyStore, 1 to Alipay with the signed order string in pay.data, and
        // 2 to WeChat with the whole pay object; any other value does nothing.
        switch (info.pay_type) {
            case 0:
                toMyStore();
                break;
            case 1:
                if (!TextUtils.isEmpty(info.order_id)) {
                    // Saved only when non-empty, so an id saved earlier is kept if the server
                    // omits one.
                    SP.setParam(mContext, "teacher_order_id", info.order_id);
                }
                payAli(info.pay.data);
                break;
            case 2:
                if (!TextUtils.isEmpty(info.order_id)) {
                    SP.setParam(mContext, "teacher_order_id", info.order_id);
                }
                openWeiXinActivity(info.pay);
                break;
        }
    }

    public void toMyStore() {
    }

    public void payAli(final String orderInfo) {
        Logger.d(TAG, "支付宝" + orderInfo);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // A blocking call, which is why it runs off the main thread; mContext must be an
                // Activity here, or the cast throws on the worker thread.
                PayTask alipay = new PayTask((Activity) mContext);
                String result = alipay.pay(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result goes through mHandler because the toasts and the activity start must
                // run on the handler's thread, not on this worker.
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created during construction with the no-argument Handler, so it is bound to the looper of
     * the thread that built the presenter.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // PayResult splits the raw result string; only its status is used to choose
                    // the branch.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mContext.getApplicationContext(),
                                "支付已提交", Toast.LENGTH_SHORT).show();
                        success(true);
                    } else {
                        // A result still being confirmed does not count as success: success(false)
                        // leaves the view open.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(mContext.getApplicationContext(),
                                    "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(mContext.getApplicationContext(),
                                    "支付失败", Toast.LENGTH_SHORT).show();
                        }
                        success(false);
                    }
                    break;
                // Shows the check result and reports failure.
                case SDK_CHECK_FLAG:
                    Toast.makeText(
                            mContext,
                            "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    success(false);
                    break;
                default:
                    break;
            }
        }


    };

    public void openWeiXinActivity(ClapOrderWeiXin weixing) {
        // Persists the origin marker set in apiRequestSuccess before the request leaves the app.
        SP.setParam(mContext, "weingxing_pay_from", weixing.from);
        Logger.d(TAG, "微信" + weixing.toString());
        // Created without an app id; the server-supplied id is registered next and also copied
        // into the request.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, null);
        msgApi.registerApp(weixing.getAppid());
        PayReq request = new PayReq();
        request.appId = weixing.getAppid();
        request.partnerId = weixing.getPartnerid();
        request.prepayId = weixing.getPrepayid();
        request.packageValue = weixing.getPackageX();
        request.nonceStr = weixing.getNoncestr();
        request.timeStamp = weixing.getTimestamp();
        request.sign = weixing.getSign();
        msgApi.sendReq(request);
    }


    /**
     * Only true has an effect: it opens the home activity and asks the view to close through
     * mFinishResult.
     */
    public void success(boolean isSuccess) {
        if (isSuccess) {
            Intent intent = new Intent(mContext, ClapHamburgerActivity.class);
            mContext.startActivity(intent);
            uiView.mFinishResult();
        }
    }

}
