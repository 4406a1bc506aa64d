/*
 * Robolectric tests drive the home screen, ClapHamburgerActivity, against a fresh TestServer, and
 * cover startup routing to the home page, the guide or login, the optional and forced update
 * dialogs together with DownloadService, the IM kick-out, the drawer menu, the back key, crash
 * restart and lesson completion. The session helper saves a login session into SP. The memberHome
 * helper then builds the activity and waits for the WebView to load the member's page, and the
 * helpers always save the session before building the activity. Replies arrive asynchronously, so
 * each wait goes through Host.until, which idles the main looper until a condition holds or 15
 * seconds pass.
 */
package com.zenralio.e_lap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.zenralio.e_lap.clap.aview.fragment.ClapHomeFragment;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.live.ClapVodioDataActivity;
import com.zenralio.e_lap.clap.aview.my.ClapAboutActivity;
import com.zenralio.e_lap.clap.aview.my.ClapMyOrderListActivity;
import com.zenralio.e_lap.clap.aview.register.ClapLoginActivity;
import com.zenralio.e_lap.clap.aview.welcome.ClapGuideActivity;
import com.zenralio.e_lap.clap.aview.welcome.ClapSplash;
import com.zenralio.e_lap.clap.constant.ClapConstant;
import com.zenralio.e_lap.clap.service.update.DownloadService;
import com.zenralio.e_lap.clap.util.SP;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * JUnit makes a new test instance for each test method, so every test gets its own server, and
     * users, orders or versions set in one test never reach another.
     */
    @Rule
    public final TestServer server = new TestServer();



    /** A logged-in user (session saved as the login screen saves it); a member has a paid order. */
    static String session(TestServer server, boolean member) {
        // The mobile number and password given here must match the ones posted to /user/login
        // below, or the login reply has no token.
        String uid = server.addUser("13800000001", "123456", "张三");
        JSONObject in = new JSONObject();
        in.put("mobile", "13800000001");
        in.put("password", "123456");
        // The token is read from the reply's result.token; a null parts map means no file parts
        // are sent.
        String token = server.api("/user/login", in, null).getJSONObject("result").getString("token");
        Context c = RuntimeEnvironment.getApplication();
        // is_login "1" is the value later tests compare against, for example after a destroyed
        // home ignores a kick-out.
        SP.saveUserInfo(c, "is_login", "1");
        SP.saveUserInfo(c, "uniqid", uid);
        SP.saveUserInfo(c, "token", token);
        // For a member, package 1 is bought and its order is marked paid, so OrderTest's lists
        // start with this one paid order (for example 20 bought plus this one gives 21 rows).
        if (member) {
            in = new JSONObject();
            in.put("user_uniqid", uid);
            in.put("package_id", "1");
            in.put("pay_type", 1);
            server.markPaid(server.api("/product/buy_package", in, null).getJSONObject("result").getString("order_id"));
        }
        return uid;
    }

    static ClapHomeFragment fragment(Activity home) {
        // The cast holds only for a ClapHamburgerActivity whose fragment sits in the fl_home
        // container.
        return (ClapHomeFragment) ((ClapHamburgerActivity) home).getSupportFragmentManager().findFragmentById(R.id.fl_home);
    }

    /** The class of the screen the activity asked for last. */
    static String started(Activity from) {
        // getNextStartedActivity removes the intent it returns, so a second call yields the next
        // queued start or null.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    static Dialog shownDialog() {
        // Waits until the latest dialog both exists and is showing, since it appears only after
        // the version reply arrives.
        Host.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** A drawer entry. */
    static void menu(Activity home, int id) {
        // Goes through Host.click, which first sleeps 310 ms so the 300 ms repeat-click filter
        // does not drop the tap.
        Host.click(home.findViewById(id));
    }

    static WebView webView(Activity home) {
        return (WebView) home.findViewById(R.id.webView);
    }

    /** A member's home shows the page for them; reached through the app's startup. */
    static ClapHamburgerActivity memberHome(TestServer server) {
        String uid = session(server, true);
        ClapHamburgerActivity home = Robolectric.buildActivity(ClapHamburgerActivity.class).setup().get();
        // Startup is done when the WebView's last loaded URL is exactly baseUrl +
        // "/home.html?user_uniqid=" + uid; if that page never loads, Host.until fails after 15 s.
        Host.until(() -> (server.baseUrl() + "/home.html?user_uniqid=" + uid).equals(shadowOf(webView(home)).getLastLoadedUrl()));
        return home;
    }

    @Test
    public void memberSeesHomePage() {
        ClapHamburgerActivity home = memberHome(server);
        // No other screen was asked for, so the member stays on home.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void nonMemberGetsGuide() {
        session(server, false);
        ClapHamburgerActivity home = Robolectric.buildActivity(ClapHamburgerActivity.class).setup().get();
        // Uses peek, which leaves the intent queued so that started() can still read it.
        Host.until(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(ClapGuideActivity.class.getName(), started(home));
        // The non-member never gets the home page loaded.
        assertNull(shadowOf(webView(home)).getLastLoadedUrl());
    }

    @Test
    public void returningStartWithoutSessionGoesToLogin() {
        // With the guide marked as already seen and no saved session, the splash leads to home;
        // Host.next builds whatever screen the splash asked for.
        SP.setParam(RuntimeEnvironment.getApplication(), ClapConstant.KEY_ISGUIDEALL, true);
        ClapHamburgerActivity home = Host.next(Robolectric.buildActivity(ClapSplash.class).setup().get());
        Host.until(home::isFinishing);
        assertEquals(ClapLoginActivity.class.getName(), started(home));
        // Login was the only screen started; started() already took it off the queue.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void promptUpdateDownloadsApk() throws Exception {
        // These two versions lead to the optional prompt checked below, not the forced one.
        server.setVersions("1.0.0.0", "1.0.3.0");
        ClapHamburgerActivity home = memberHome(server);
        Dialog dialog = shownDialog();
        assertEquals("是否更新？", ((TextView) dialog.findViewById(R.id.tip_text)).getText().toString());
        TextView yes = (TextView) dialog.findViewById(R.id.tv_yes);
        assertEquals("更新", yes.getText().toString());
        yes.performClick();

        // Keeps the last DownloadService start among all started services; if none was started,
        // start stays null and the next line throws.
        Intent start = null;
        for (Intent i : shadowOf(home).getAllStartedServices()) {
            if (DownloadService.class.getName().equals(i.getComponent().getClassName())) {
                start = i;
            }
        }
        assertEquals(server.baseUrl() + "/download/training.apk", start.getStringExtra("apk_url"));
        // With a mounted card, the service writes under the external storage directory checked
        // below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The service is built from the intent the dialog sent, then started with flags 0 and
        // start id 1.
        DownloadService service = Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1).get();
        // The service starting an activity, the ACTION_VIEW checked below, marks that the download
        // has finished.
        Host.until(() -> shadowOf(service).peekNextStartedActivity() != null);

        File apk = new File(Environment.getExternalStorageDirectory(), "clap/training/download/apk/training.apk");
        assertArrayEquals(server.file("download/training.apk"), Files.readAllBytes(apk.toPath()));
        assertEquals(Intent.ACTION_VIEW, shadowOf(service).getNextStartedActivity().getAction());
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The completion notice is read from notification id 0.
        Notification n = shadowOf(nm).getNotification(0);
        assertEquals("文件下载已完成", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // without a card the apk goes to the app's own files
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // The same start intent is run again with the card removed, so the file is expected at
        // apk/download/training.apk under the service's files directory.
        DownloadService noCard = Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1).get();
        Host.until(() -> shadowOf(noCard).peekNextStartedActivity() != null);
        assertArrayEquals(server.file("download/training.apk"),
                Files.readAllBytes(new File(noCard.getFilesDir(), "apk/download/training.apk").toPath()));
    }

    @Test
    public void forcedUpdateShowsForcedDialog() {
        // Equal versions here produce the forced dialog instead of the optional one.
        server.setVersions("1.0.3.0", "1.0.3.0");
        ClapHamburgerActivity home = memberHome(server);
        Dialog dialog = shownDialog();
        TextView tip = (TextView) dialog.findViewById(R.id.tip_text), bottom = (TextView) dialog.findViewById(R.id.tv_bottom);
        assertEquals("您的版本太低，必须更新后才能使用", tip.getText().toString());
        // The first tap starts the download and changes both texts, and the second tap must not
        // start another; the count below proves that only one DownloadService start was made.
        bottom.performClick();
        assertEquals("下载中", tip.getText().toString());
        assertEquals("请稍后", bottom.getText().toString());
        bottom.performClick();
        int downloads = 0;
        for (Intent i : shadowOf(home).getAllStartedServices()) {
            downloads += DownloadService.class.getName().equals(i.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals(1, downloads);
    }

    @Test
    public void kickedOfflineLogsOutAndClosesScreens() {
        ClapHamburgerActivity home = memberHome(server);
        // A second open screen, which the kick-out must close as well.
        Activity orders = Robolectric.buildActivity(ClapMyOrderListActivity.class).setup().get();
        // A broken network is not a kick-out, so home has to stay open.
        NIMClient.publishStatus(StatusCode.NET_BROKEN);
        // Host.until(() -> true) idles the main looper once so the posted status callback runs
        // before the check.
        Host.until(() -> true);
        assertFalse(home.isFinishing());

        // A kick-out finishes every open screen, sends the user to the guide and clears is_login
        // and uniqid to "".
        NIMClient.publishStatus(StatusCode.KICKOUT);
        Host.until(home::isFinishing);
        assertTrue(orders.isFinishing());
        assertEquals(ClapGuideActivity.class.getName(), started(home));
        assertEquals("", SP.loadUserInfo(home, "is_login", ""));
        assertEquals("", SP.loadUserInfo(home, "uniqid", ""));
    }

    @Test
    public void destroyedHomeNoLongerObservesStatus() {
        session(server, true);
        // The activity is destroyed before the status is published, and the startup intents are
        // cleared, so any new start or any cleared session would come from a listener left
        // registered.
        ClapHamburgerActivity home = Robolectric.buildActivity(ClapHamburgerActivity.class).setup().destroy().get();
        shadowOf(home).clearNextStartedActivities();
        NIMClient.publishStatus(StatusCode.KICKOUT);
        Host.until(() -> true);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("1", SP.loadUserInfo(home, "is_login", ""));
    }

    @Test
    public void drawerLinkOpensMenuWhoseEntriesOpenScreens() throws Exception {
        ClapHamburgerActivity home = memberHome(server);
        // Calling the fragment's webClient directly stands in for the page following a link with
        // jump=drawer.
        fragment(home).webClient.shouldOverrideUrlLoading(webView(home), server.baseUrl() + "/home.html?jump=drawer");
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        // The drawer slides by scroller, so frames must be stepped before it counts as open.
        frames(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        menu(home, R.id.tv_about_legal);
        Intent about = shadowOf(home).getNextStartedActivity();
        assertEquals(ClapAboutActivity.class.getName(), about.getComponent().getClassName());
        // The legal entry opens the about screen with id "3".
        assertEquals("3", about.getStringExtra("id"));
        frames(drawer);
        // After an entry is chosen the drawer closes, which again needs frames to settle.
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));

        // Clearing is_login makes the orders entry send the user to login instead.
        SP.saveUserInfo(home, "is_login", "");
        menu(home, R.id.tv_my_order);
        assertEquals(ClapLoginActivity.class.getName(), started(home));
    }

    /** The renderer's part of an animation: half a second of frames. */
    private static void frames(View view) {
        // 30 steps of 16 ms of looper time make 480 ms; computeScroll after each step is where the
        // view advances its scroller.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            view.computeScroll();
        }
    }

    @Test
    public void backKeyGoesBackInWebView() {
        ClapHamburgerActivity home = memberHome(server);
        ShadowWebView web = shadowOf(webView(home));
        // the engine keeps the history of the pages it showed
        web.pushEntryToHistory(web.getLastLoadedUrl());
        String page = server.baseUrl() + "/home.html?page=2";
        fragment(home).webClient.shouldOverrideUrlLoading(webView(home), page);
        assertEquals(page, web.getLastLoadedUrl());
        web.pushEntryToHistory(page);

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press goes back one page and consumes the key.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, web.getGoBackInvocations());
        // The second press is still consumed, yet goBack is not called again and home does not
        // finish.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(home.isFinishing());
    }

    @Test
    public void crashRestartsApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Drops earlier starts so that the next started activity is the restart.
        shadowOf(app).clearNextStartedActivities();
        Thread t = new Thread(() -> {
            throw new IllegalStateException("crash");
        });
        t.start();
        // join returns after the thread has died, by which time its uncaught exception has been
        // handled.
        t.join();
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(ClapSplash.class.getName(), restart.getComponent().getClassName());
        // The restart must carry FLAG_ACTIVITY_NEW_TASK because it is started from the application
        // context, not from an activity.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void lessonPlaysAndCompletionIsRecorded() {
        ClapHamburgerActivity home = memberHome(server);
        // A jump=video link with product_id=1 opens lesson 1, which Host.next builds.
        fragment(home).webClient.shouldOverrideUrlLoading(webView(home),
                server.baseUrl() + "/home.html?jump=video&product_id=1");
        ClapVodioDataActivity lesson = Host.next(home);
        TextView name = (TextView) lesson.findViewById(R.id.tv_name);
        // The lesson texts come from the server, so the test waits for the name before reading the
        // description.
        Host.until(() -> "第一课：认识C-LAP".equals(name.getText().toString()));
        assertEquals("C-LAP训练的目标、方法与学习安排",
                ((TextView) lesson.findViewById(R.id.tv_description)).getText().toString());
        ShadowVideoView video = shadowOf((VideoView) lesson.findViewById(R.id.video_view));
        assertEquals(server.baseUrl() + "/video/1.mp4", video.getVideoURIString());
        // The video is playing from the server's /video/1.mp4.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // Calling the completion listener stands in for the video reaching its end.
        video.getOnCompletionListener().onCompletion(null);
        Host.until(lesson::isFinishing);
        // Completion returns RESULT_OK, shows the congratulations toast, sets update_home and
        // records lesson "1" in the user's learned list on the server.
        assertEquals(Activity.RESULT_OK, shadowOf(lesson).getResultCode());
        assertEquals("恭喜您完成本课学习", ShadowToast.getTextOfLatestToast());
        assertTrue((Boolean) SP.getParam(lesson, "update_home", false));
        assertTrue(server.user(SP.loadUserInfo(lesson, "uniqid", "")).getJSONArray("learned").contains("1"));
    }
}
