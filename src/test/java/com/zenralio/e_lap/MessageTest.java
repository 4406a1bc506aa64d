/*
 * Robolectric tests cover the message list, its paging and detail screen, and the push dialog,
 * ClapJpushDialogActivity. The server rule is subclassed to record each API path posted to it, so
 * the tests can count requests or prove that none was sent. settle idles the main looper for 300
 * ms so that a late request would already be recorded.
 */
package com.zenralio.e_lap;

import static com.zenralio.e_lap.LoginTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.my.ClapJpushDialogActivity;
import com.zenralio.e_lap.clap.aview.my.ClapMyMessageDataActivity;
import com.zenralio.e_lap.clap.aview.my.ClapMyMessageListActivity;
import com.zenralio.e_lap.clap.constant.ClapConstant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My messages and the push message dialog. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    /**
     * A synchronized list, since it is filled from the server's synchronized api and read by the
     * test.
     */
    private final List<String> posted = Collections.synchronizedList(new ArrayList<>());
    /** The server, also noting each API path posted to it. */
    @Rule
    public final TestServer server = new TestServer() {
        @Override
        public synchronized JSONObject api(String path, JSONObject in, Map<String, byte[]> parts) {
            // Each path is recorded before the real handling, including calls the tests make on
            // the server directly.
            posted.add(path);
            return super.api(path, in, parts);
        }
    };

    /** Gives a request that might have been sent time to reach the server. */
    private static void settle() {
        long end = System.currentTimeMillis() + 300;
        // Polls through Host.until, so the main looper keeps running until the 300 ms have passed.
        Host.until(() -> System.currentTimeMillis() > end);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void listPagesAndRowShowsDetail() {
        ClapHamburgerActivity home = HomeTest.memberHome(server); // two messages: order made, order paid
        String uid = LoginTest.userinfo().getString("uniqid", "");
        for (int i = 1; i <= 23; i++) {
            server.addMessage(uid, "课程提醒" + i, "第" + i + "课已开放");
        }
        click(home, R.id.tv_my_message);
        ClapMyMessageListActivity list = Host.next(home);
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.recycler_view);
        // The first page holds 20 of the 25 messages: the 2 from setup plus the 23 added above.
        Host.until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 20 && rv.getChildCount() > 0);
        rv.scrollBy(0, 100000);
        // Scrolling to the end loads page 2, which has the remaining 5.
        Host.until(() -> rv.getAdapter().getItemCount() == 25);
        rv.scrollBy(0, 100000); // the last page came: no more requests
        settle();
        // The short second page ends paging, so only two list requests were made.
        assertEquals(2, Collections.frequency(posted, "/user/msg_list"));

        rv.scrollToPosition(0);
        Host.until(() -> rv.findViewHolderForAdapterPosition(0) != null);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        ClapMyMessageDataActivity detail = Host.next(list);
        // Row 0 is the newest message, and its content arrives from the server after the detail
        // screen opens.
        Host.until(() -> text(detail, R.id.tv_topic).equals("课程提醒23"));
        assertEquals("消息详情", text(detail, R.id.tv_title));
        assertEquals("第23课已开放", text(detail, R.id.tv_content));
        // Index 24, the last of the 25, is the message added last, and opening it sets its status
        // to "1".
        assertEquals("1", server.messagesOf(uid).get(24).getString("status"));
    }

    private ClapJpushDialogActivity push(String id, String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClapJpushDialogActivity.class);
        intent.putExtra(ClapConstant.INTENT_PARAM, id);
        intent.putExtra(ClapConstant.INTENT_MESSAGE, text);
        ClapJpushDialogActivity dialog = Host.start(intent);
        assertEquals(text, text(dialog, R.id.tip_text));
        // Host.click waits out the repeat-click filter, and the tap closes the dialog right away.
        click(dialog, R.id.tv_bottom);
        assertTrue(dialog.isFinishing());
        return dialog;
    }

    @Test
    public void pushDialogSubmitsMessage() {
        String uid = HomeTest.session(server, false);
        String id = server.addMessage(uid, "测评提醒", "王老师已为您安排测评面访");
        push(id, "王老师已为您安排测评面访");
        // The reply may arrive after the dialog has finished, so the test waits for the success
        // toast.
        Host.until(() -> "成功".equals(ShadowToast.getTextOfLatestToast())); // the reply comes back
        assertEquals("1", server.messagesOf(uid).get(0).getString("status"));
    }

    @Test
    public void pushDialogWithoutIdSendsNothing() {
        HomeTest.session(server, false);
        // The session's own login request went through the recording server, so it is cleared
        // before the push.
        posted.clear();
        push(null, "王老师已为您安排测评面访");
        settle();
        assertTrue(posted.isEmpty());
    }
}
