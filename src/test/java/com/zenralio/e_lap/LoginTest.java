/*
 * Robolectric tests of ClapLoginActivity against TestServer cover account login, a wrong password,
 * WeChat without the client and guest login. The helpers fill fields, click through Host.click and
 * read the "userinfo" preferences directly. assertLoggedIn checks that a successful login left the
 * same uid in preferences, in the local ClapWYUser table, in NIMClient and Preferences, and that
 * it opened home.
 */
package com.zenralio.e_lap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.netease.nim.uikit.clapdb.ClapWYUser;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.register.ClapLoginActivity;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.wangyi.config.preference.Preferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import tormevex.application.PublicApplication;

/** Account, WeChat and guest login on ClapLoginActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * A new server per test, so the users added in one test do not exist in another.
     */
    @Rule
    public final TestServer server = new TestServer();



    static ClapLoginActivity openLogin() {
        // Builds the login screen through Host.start, so it is created, started and resumed.
        return Host.start(new Intent(RuntimeEnvironment.getApplication(), ClapLoginActivity.class));
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        Host.click(a.findViewById(id));
    }

    static SharedPreferences userinfo() {
        // The preferences file that SP's user info lands in; MessageTest reads the uid saved by
        // HomeTest.session from here.
        return RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
    }

    /** Logs in with mobile and password from the login screen and waits for it to close. */
    static ClapLoginActivity login(ClapLoginActivity login, String mobile, String password) {
        type(login, R.id.et_mobile, mobile);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
        // Success is recognized only by the screen finishing; a failed login times out after 15 s.
        Host.until(login::isFinishing);
        return login;
    }

    private static void assertLoggedIn(ClapLoginActivity login, String uid) throws Exception {
        SharedPreferences sp = userinfo();
        assertEquals("1", sp.getString("is_login", ""));
        assertEquals(uid, sp.getString("uniqid", ""));
        assertFalse(sp.getString("token", "").isEmpty());
        // The local user row is keyed by uid, and its avatar is the image base URL plus the saved
        // avatars path.
        ClapWYUser user = PublicApplication.getDb().findById(ClapWYUser.class, uid);
        assertEquals(sp.getString("username", ""), user.getName());
        assertEquals(ClapUrlSetting.UrlBase_img + sp.getString("avatars", ""), user.getAvatar());
        // The IM client must be logged in under the same uid.
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        assertEquals(uid, NIMClient.currentAccount());
        assertEquals(uid, Preferences.getUserAccount());
        // Host.next takes the started intent off the queue and builds it, so home must be the
        // screen login asked for.
        assertTrue(Host.next(login) instanceof ClapHamburgerActivity);
    }

    @Test
    public void accountLoginSavesSessionAndOpensHome() throws Exception {
        String uid = server.addUser("13800000001", "abc123", "张丽");
        ClapLoginActivity login = login(openLogin(), "13800000001", "abc123");
        assertEquals("张丽", userinfo().getString("username", ""));
        assertTrue(server.isLoggedIn(uid));
        assertLoggedIn(login, uid);
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() {
        server.addUser("13800000002", "abc123", "王明");
        ClapLoginActivity login = openLogin();
        type(login, R.id.et_mobile, "13800000002");
        type(login, R.id.et_password, "wrong1");
        click(login, R.id.btn_login);
        // The toast text is the server's error message, and the screen stays open with no session
        // saved.
        Host.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals("", userinfo().getString("is_login", ""));
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wechatWithoutClientIsRefused() {
        ClapLoginActivity login = openLogin();
        // The test environment has no WeChat client, so authorization fails with a toast and login
        // stays open.
        click(login, R.id.tv_wechat);
        Host.until(() -> "授权失败，请检查是否安装微信".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void guestLoginIsHandledAsAccountLogin() throws Exception {
        ClapLoginActivity login = openLogin();
        // A guest login finishes the screen like an account login; the server records the new user
        // as a guest and every session check still holds.
        click(login, R.id.tv_fast_login);
        Host.until(login::isFinishing);
        String uid = userinfo().getString("uniqid", "");
        assertTrue(server.isLoggedIn(uid));
        assertEquals("游客", server.user(uid).getString("user_type_name"));
        assertLoggedIn(login, uid);
    }
}
