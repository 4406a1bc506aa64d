/*
 * Robolectric tests for teacher chat: opening chats from web page links and from the sales
 * broadcast, the chat service's broadcast handling, and the receiver for incoming and outgoing
 * messages. The helpers log a user in through the login screen, start ClapWYService from the
 * intent the application queued, and drain started-activity intents until a wanted screen appears.
 * Tests check results through TestServer records, SP keys, the local database and NIMClient's sent
 * messages.
 */
package com.zenralio.e_lap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.clapdb.ClapWYMessage;
import com.netease.nim.uikit.clapdb.ClapWYUser;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zenralio.e_lap.clap.aview.base.ClapWebViewActivity;
import com.zenralio.e_lap.clap.aview.fragment.ClapHomeFragment;
import com.zenralio.e_lap.clap.aview.im.ClapWYChatActivity;
import com.zenralio.e_lap.clap.aview.welcome.ClapGuideWebActivity;
import com.zenralio.e_lap.clap.service.ClapWYService;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.wangyi.application.DemoCache;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import tormevex.application.PublicApplication;

/** Teacher chat, the chat service's broadcasts and ClapWYReceiver. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    @Rule
    public final TestServer server = new TestServer();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // DemoCache's account is static, so it is cleared here together with the last session to
        // keep one test's state out of the next.
        DemoCache.setAccount(null);
        NimUIKit.startP2PSession(app, null); // no session left from an earlier test
    }


    /** A user logged in on the login screen (chat login included); a member has a paid order. */
    static String user(TestServer server, boolean member) {
        // The phone, password and name are fixed, so each caller adds the same account to its own
        // fresh TestServer.
        String uid = server.addUser("13800000005", "abc123", "陈红");
        LoginTest.login(LoginTest.openLogin(), "13800000005", "abc123");
        if (member) {
            JSONObject in = new JSONObject();
            in.put("user_uniqid", uid);
            in.put("package_id", "3");
            in.put("pay_type", 1);
            // A member is made by creating a package 3 order with pay_type 1 through the
            // buy_package API and then marking that order_id paid.
            server.markPaid(server.api("/product/buy_package", in, null).getJSONObject("result").getString("order_id"));
        }
        return uid;
    }

    /** The host's part for the service the application started. */
    static ClapWYService service() {
        // getNextStartedService takes the queued intent, so each call needs its own queued start.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        return Robolectric.buildService(ClapWYService.class, start).create().get();
    }

    /** Waits until the app asks for screen c; other screens asked for meanwhile are dropped. */
    static Intent asked(Class<?> c) {
        // A one-element array lets the lambda pass the found intent out, since captured locals
        // must be effectively final.
        Intent[] found = new Intent[1];
        Host.until(() -> {
            Intent i;
            // Intents are taken one at a time, and the first whose class name equals c's ends the
            // wait; any intents behind it stay queued.
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (c.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    static ClapWYUser chatUser(String account) throws Exception {
        return PublicApplication.getDb().findById(ClapWYUser.class, account);
    }

    private void broadcast(String action, String type, String to, String data) {
        // Mimics the page's broadcast: the action picks the handler, and the extras give the
        // message type, the recipient account and the text.
        app.sendBroadcast(new Intent(action).putExtra("message_type", type).putExtra("to_account", to)
                .putExtra("message_data", data));
    }

    private void chatFromPage(ClapWebViewActivity web, String jump, String teacher, String name) throws Exception {
        ClapHomeFragment page = (ClapHomeFragment) web.getSupportFragmentManager().findFragmentById(R.id.fl_web);
        page.webClient.shouldOverrideUrlLoading((WebView) web.findViewById(R.id.webView), server.baseUrl() + "/home.html?" + jump);
        Intent chat = asked(ClapWYChatActivity.class);
        assertEquals(teacher, chat.getStringExtra("teacher_id"));
        // Before the chat screen opens, the teacher id is already saved in SP and the teacher's
        // record is already in the local database.
        assertEquals(teacher, SP.loadUserInfo(app, "teacher_id", ""));
        assertEquals(name, chatUser(teacher).getName());
        assertNotNull(SP.loadUserInfo(app, "teacher", null));
        // The asserts below expect the screen to open a session for this teacher and to be
        // finishing by the time Host.start returns.
        ClapWYChatActivity screen = Host.start(chat);
        assertEquals(teacher, NimUIKit.getLastSessionAccount());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void memberChatsWithHelpInterviewAndSalesTeacher() throws Exception {
        user(server, true);
        service();
        // the service's loading dialog is a system alert window, which the manifest asks for
        assertTrue(Arrays.asList(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions).contains(Manifest.permission.SYSTEM_ALERT_WINDOW));
        ClapWebViewActivity web = Host.start(new Intent(app, ClapWebViewActivity.class)
                .putExtra("url", server.baseUrl() + "/home.html"));
        // Help maps to t1002 and interview to t1001, so the second call also checks that the saved
        // teacher id switches.
        chatFromPage(web, "jump=help", "t1002", "李老师");
        chatFromPage(web, "jump=interview", "t1001", "王老师");

        // For a member, the sales broadcast opens chat with IS_help set and ends in a session with
        // t1002, the same teacher as the help link.
        app.sendBroadcast(new Intent("start_wangyi_sales_training"));
        Intent sales = asked(ClapWYChatActivity.class);
        assertTrue(sales.getBooleanExtra("IS_help", false));
        ClapWYChatActivity screen = Host.start(sales);
        // Here the screen finishes later, unlike in chatFromPage, where it is already finishing on
        // return.
        Host.until(screen::isFinishing);
        assertEquals("t1002", NimUIKit.getLastSessionAccount());
        assertEquals("t1002", SP.loadUserInfo(app, "teacher_id", ""));
    }

    @Test
    public void nonMemberHelpChatOpensPurchasePage() {
        HomeTest.session(server, false);
        service();
        // Without a paid order, the help chat sends the user to the buy page with from=help and
        // jump=go_back, shows a toast and finishes.
        app.sendBroadcast(new Intent("start_wangyi_sales_training"));
        ClapWYChatActivity screen = Host.start(asked(ClapWYChatActivity.class));
        Intent buy = asked(ClapGuideWebActivity.class);
        assertEquals(server.baseUrl() + "/buy.html?from=help&jump=go_back", buy.getStringExtra("url"));
        assertEquals("购买帮助服务", buy.getStringExtra("title"));
        assertEquals("您还不是会员，请先购买帮助服务", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // No teacher id is saved when the chat is refused.
        assertEquals("", SP.loadUserInfo(app, "teacher_id", ""));
    }

    @Test
    public void chatWithoutChatAccountGoesToGuideAndLogsOut() {
        HomeTest.session(server, false);
        // setUp cleared DemoCache's account, so the chat screen is opened with no chat account; it
        // finishes, starts ClapGuideActivity and clears uniqid.
        ClapWYChatActivity screen = Host.start(new Intent(app, ClapWYChatActivity.class).putExtra("teacher_id", "t1001"));
        assertTrue(screen.isFinishing());
        assertEquals("com.zenralio.e_lap.clap.aview.welcome.ClapGuideActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SP.loadUserInfo(app, "uniqid", ""));
    }

    @Test
    public void loginSendsPushIdToServer() {
        // The service is started before the user logs in, and the server record is polled because
        // the push id reaches it later.
        service();
        String uid = user(server, false);
        String pushId = JPushInterface.getRegistrationID(app);
        // The id must be non-empty before the server is expected to hold it.
        assertTrue(pushId.length() > 0);
        Host.until(() -> pushId.equals(server.user(uid).getString("jpush_id")));
    }

    @Test
    public void userBroadcastRefreshesTeacher() throws Exception {
        HomeTest.session(server, false);
        service();
        // Only to_account is given; the asserts expect the teacher's name and avatar to be fetched
        // and stored locally.
        broadcast("user_wangyi_training", null, "t1003", null);
        Host.until(() -> SP.loadUserInfo(app, "teacher", null) != null);
        assertEquals("张老师", chatUser("t1003").getName());
        // The avatar is stored as a full URL built from the server's image base.
        assertEquals(server.imgBase() + "images/teacher.png", chatUser("t1003").getAvatar());
    }

    @Test
    public void collectStoresTipOnServer() {
        String uid = HomeTest.session(server, false);
        service();
        // message_type "1" stores the text as a tip on the server instead of sending it as chat.
        broadcast("send_message2_training", "1", "t1002", "第二课：观察与记录");
        Host.until(() -> server.tips(uid).size() == 1);
        assertEquals("第二课：观察与记录", server.tips(uid).get(0).getString("content"));
    }

    @Test
    public void messageGoesToTeacherAfterChatLogin() {
        String uid = HomeTest.session(server, true);
        service();
        // message_type "2" sends chat: the asserts expect the newline removed, the teacher as the
        // session and the session user as the sender.
        broadcast("send_message2_training", "2", "t1002", "老师好，\n请问第二课怎么练？");
        Host.until(() -> NIMClient.getSentMessages().size() == 1);
        IMMessage sent = NIMClient.getSentMessages().get(0);
        assertEquals("t1002", sent.getSessionId());
        assertEquals("老师好，请问第二课怎么练？", sent.getContent());
        assertEquals(uid, NIMClient.currentAccount());
        // Sending also saves the recipient as the current teacher id.
        assertEquals("t1002", SP.loadUserInfo(app, "teacher_id", ""));
    }

    @Test
    public void receiverSavesIncomingMessageAndPrompts() {
        // NIMClient.deliverMessage feeds in an incoming message from t1002; the receiver is
        // expected to write it to the ClapWYMessage table and to broadcast
        // message_prompt_training.
        NIMClient.deliverMessage(app, "t1002", "今天练习得很好");
        Host.until(() -> {
            try {
                List<ClapWYMessage> all = PublicApplication.getDb().findAll(ClapWYMessage.class);
                return all != null && all.size() == 1;
            } catch (Exception e) {
                // The lambda cannot throw checked exceptions, so database errors are rethrown as
                // AssertionError.
                throw new AssertionError(e);
            }
        });
        boolean prompted = false;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            // Any broadcast so far with the prompt action is enough.
            prompted |= "message_prompt_training".equals(i.getAction());
        }
        assertTrue(prompted);
    }

    @Test
    public void receiverHandsMessageToStoppedService() throws Exception {
        HomeTest.session(server, false);
        SP.saveUserInfo(app, "teacher_id", "t1002"); // the message names its own recipient
        // Drops any service start already queued, so the start checked below comes from this
        // broadcast.
        shadowOf(app).getNextStartedService();
        // Unlike send_message2_training, this action goes to the receiver, which starts
        // ClapWYService to do the sending.
        app.sendBroadcast(new Intent("send_message_training").putExtra("message_type", "2")
                .putExtra("to_account", "t1001").putExtra("message_data", "预约面访"));
        Host.until(() -> shadowOf(app).peekNextStartedService() != null);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(ClapWYService.class.getName(), start.getComponent().getClassName());
        // startCommand(0, 1) delivers the receiver's intent with flags 0 and start id 1; the
        // message then goes to t1001, named in the intent, not to the saved t1002.
        Robolectric.buildService(ClapWYService.class, start).create().startCommand(0, 1);
        Host.until(() -> NIMClient.getSentMessages().size() == 1);
        assertEquals("t1001", NIMClient.getSentMessages().get(0).getSessionId());
        assertEquals("预约面访", NIMClient.getSentMessages().get(0).getContent());
    }
}
