/*
 * Robolectric tests for buying a membership package from the home page. Each test starts a
 * non-member session against TestServer, opens the home activity and triggers the pay link for
 * package 1 through the page's web client. It then drives the pay dialog: Alipay with its default
 * result leaves the order unpaid, WeChat receives the server's pay fields, and a result of "9000"
 * reopens home.
 */
package com.zenralio.e_lap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.util.SP;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BuyTest {
    @Rule
    public final TestServer server = new TestServer();
    private String uid;
    private ClapHamburgerActivity home;

    @Before
    public void setUp() {
        // The returned uid is later used to fetch this user's orders from the server.
        uid = HomeTest.session(server, false);
        home = Robolectric.buildActivity(ClapHamburgerActivity.class).setup().get();
        // not a member yet: the home check sends the user to the guide page
        Host.until(() -> shadowOf(home).getNextStartedActivity() != null);
    }


    /** The page link for package 1 opens the pay dialog. */
    private Dialog payDialog() {
        // Calling shouldOverrideUrlLoading directly acts as the page following the link; the price
        // 98.00 in the URL matches the total asserted in the dialog.
        HomeTest.fragment(home).webClient.shouldOverrideUrlLoading(HomeTest.webView(home),
                server.baseUrl() + "/buy.html?jump=pay&package_id=1&price=98.00");
        // Waits for a showing dialog that contains the total field, so an earlier dialog without
        // it is not taken for the pay dialog.
        Host.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_total_prict) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void alipayLeavesOrderUnpaid() {
        Dialog dialog = payDialog();
        assertEquals("C-LAP月度会员", text(dialog, R.id.tv_title));
        assertEquals("30天会员：全部视频课程、测评老师面访", text(dialog, R.id.tv_content));
        assertEquals("总价：￥98.00", text(dialog, R.id.tv_total_prict));

        // Confirming without picking WeChat goes through PayTask; the server still gets exactly
        // one order, left at pay_status 0.
        dialog.findViewById(R.id.tv_yes).performClick();
        Host.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        List<JSONObject> orders = server.orders(uid);
        assertEquals(1, orders.size());
        String orderId = orders.get(0).getString("order_id");
        assertEquals(0, orders.get(0).getIntValue("pay_status"));
        // The Alipay order string must carry the server's order id as out_trade_no, and the same
        // id is saved under teacher_order_id.
        assertTrue(PayTask.getLastOrder().contains("out_trade_no=\"" + orderId + "\""));
        assertEquals(orderId, SP.getParam(home, "teacher_order_id", ""));
        assertFalse(home.isFinishing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void wechatGetsServerPayFields() {
        PayReq before = WXAPIFactory.getLastRequest();
        Dialog dialog = payDialog();
        // iv_wx switches the method before confirming; the reference check against before detects
        // a new request.
        dialog.findViewById(R.id.iv_wx).performClick();
        dialog.findViewById(R.id.tv_yes).performClick();
        Host.until(() -> WXAPIFactory.getLastRequest() != before);

        PayReq req = WXAPIFactory.getLastRequest();
        assertEquals("wxc1a9e0000000clap", req.appId);
        assertEquals("1480000000", req.partnerId);
        assertEquals("Sign=WXPay", req.packageValue);
        assertTrue(req.prepayId.startsWith("wx"));
        // pay_type 2 on the stored order records the WeChat choice.
        assertEquals(2, server.orders(uid).get(0).getIntValue("pay_type"));
        assertEquals("weingxing_pay_from_order", SP.getParam(home, "weingxing_pay_from", ""));
    }

    @Test
    public void paidAlipayOpensHome() throws Exception {
        // resultStatus is a static field on PayTask, set by reflection so the next payment reports
        // "9000".
        Field status = PayTask.class.getDeclaredField("resultStatus");
        status.setAccessible(true);
        status.set(null, "9000");
        try {
            payDialog().findViewById(R.id.tv_yes).performClick();
            Host.until(() -> "支付已提交".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(ClapHamburgerActivity.class.getName(), HomeTest.started(home));
        } finally {
            // Restoring "6001" in finally keeps a failed assertion from leaving "9000" set for
            // later tests.
            status.set(null, "6001");
        }
    }
}
