/*
 * Robolectric tests of the order list and order detail opened from a member's home. Setup builds
 * the member home, which holds one paid order, and reads its uid. buy then adds unpaid package 2
 * orders through the API. The tests check paging at 20 rows a page, the stop after a short last
 * page, pull to refresh, opening a row, and paying again from an unpaid row's label.
 */
package com.zenralio.e_lap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.my.ClapMyOrderDetailsActivity;
import com.zenralio.e_lap.clap.aview.my.ClapMyOrderListActivity;
import com.zenralio.e_lap.clap.util.SP;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    @Rule
    public final TestServer server = new TestServer();
    /**
     * The member's uid, read in setUp from the saved session and used by buy and by the server
     * checks.
     */
    private String uid;
    private ClapHamburgerActivity home;

    @Before
    public void setUp() {
        home = HomeTest.memberHome(server);
        uid = SP.loadUserInfo(home, "uniqid", "");
    }


    /**
     * Returns only the last order id; for example buy(20) makes 20 orders and returns the 20th.
     */
    private String buy(int count) {
        String id = null;
        for (int i = 0; i < count; i++) {
            JSONObject in = new JSONObject();
            in.put("user_uniqid", uid);
            in.put("package_id", "2");
            in.put("pay_type", 1);
            id = server.api("/product/buy_package", in, null).getJSONObject("result").getString("order_id");
        }
        return id;
    }

    /** My orders, opened from the drawer of the home screen. */
    private RecyclerView openList(int rows) throws Exception {
        HomeTest.menu(home, R.id.tv_my_order);
        ClapMyOrderListActivity list = Host.next(home);
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.recyclerView);
        // Waits until the adapter holds exactly the given number of rows and at least one row is
        // laid out, so the row views can be used.
        Host.until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == rows && rv.getChildCount() > 0);
        return rv;
    }

    /** The user drags the list to its top, or down to its end. */
    private static void scroll(RecyclerView rv, boolean toEnd) {
        // 100000 px is far beyond the list's length, so one call reaches the end or the top.
        rv.scrollBy(0, toEnd ? 100000 : -100000);
        Host.until(() -> true);
    }

    @Test
    public void pagesLoadMoreUntilLastPage() throws Exception {
        // 20 new orders plus the paid one make 21, so page 1 holds 20 and page 2 holds 1.
        buy(20); // with the member's own paid order: 21
        RecyclerView rv = openList(20);
        scroll(rv, true);
        Host.until(() -> rv.getAdapter().getItemCount() == 21);

        // After the 1-row page the list has stopped paging, so the 20 new orders must not appear
        // until a refresh.
        buy(20); // page 2 would now exist, but the list already had its last page
        scroll(rv, false);
        scroll(rv, true);
        // Gives a request that might be sent time to reach the server before the count is checked.
        Thread.sleep(300);
        Host.until(() -> true);
        assertEquals(21, rv.getAdapter().getItemCount());

        // pull to refresh at the top: page 1 again, and load more works again
        scroll(rv, false);
        ((ClapMyOrderListActivity) rv.getContext()).onRefresh();
        // A refresh reloads page 1 with 20 of the 41 orders, and loading more works again,
        // reaching 40.
        Host.until(() -> rv.getAdapter().getItemCount() == 20);
        scroll(rv, true);
        Host.until(() -> rv.getAdapter().getItemCount() == 40);
    }

    @Test
    public void rowOpensDetail() throws Exception {
        String last = buy(1);
        RecyclerView rv = openList(2);
        // Row 0 is the order just bought, so the detail shows its id and its unpaid status.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        ClapMyOrderDetailsActivity detail = Host.next((ClapMyOrderListActivity) rv.getContext());
        TextView id = (TextView) detail.findViewById(R.id.tv_order_id);
        Host.until(() -> id.getText().toString().equals("订单号：" + last));
        assertEquals("C-LAP年度会员", ((TextView) detail.findViewById(R.id.tv_order_name)).getText().toString());
        assertEquals("订单状态：待付款", ((TextView) detail.findViewById(R.id.tv_order_type)).getText().toString());
    }

    @Test
    public void unpaidTypeLabelPaysAgain() throws Exception {
        String unpaid = buy(1);
        RecyclerView rv = openList(2);
        // The last order handed to PayTask before the taps, used to prove that the paid row's tap
        // sends nothing.
        String before = PayTask.getLastOrder();
        // row 1: the member's paid order; its label does nothing
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_order_type).performClick();
        Host.until(() -> true);
        assertEquals(before, PayTask.getLastOrder());

        View label = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_order_type);
        assertEquals("待付款", ((TextView) label).getText().toString());
        label.performClick();
        Host.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The unpaid label sends this order to PayTask with its id as out_trade_no; the payment
        // fails and the order at index 1 stays at pay_status 0.
        assertTrue(PayTask.getLastOrder().contains("out_trade_no=\"" + unpaid + "\""));
        assertEquals(0, server.orders(uid).get(1).getIntValue("pay_status"));
    }
}
