/*
 * Covers the settings screen, the about pages and the feedback form. Each is opened by a direct
 * intent or through a member home's drawer entries, and the replacement server's records are read
 * back to see what each action sent. The notification switch is tapped twice to see the stored
 * flag go each way, and logout is checked on the server and in the saved user info. Each about
 * page's text is compared with what the server answers for its path. Feedback is refused on the
 * device for a missing choice or missing text before a valid submission goes through.
 */
package com.zenralio.e_lap;

import static com.zenralio.e_lap.LoginTest.click;
import static com.zenralio.e_lap.LoginTest.type;
import static com.zenralio.e_lap.LoginTest.userinfo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.my.ClapAboutActivity;
import com.zenralio.e_lap.clap.aview.my.ClapAppEvaluationAddActivity;
import com.zenralio.e_lap.clap.aview.my.ClapSeetingActivity;

import java.util.HashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Settings, about pages, feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * A fresh server per test keeps stored flags and feedback from leaking between tests.
     */
    @Rule
    public final TestServer server = new TestServer();



    /**
     * Starts the given screen with a bare intent from the application context and hands it back
     * already typed.
     */
    private static <T extends Activity> T open(Class<T> c) {
        return Host.start(new Intent(RuntimeEnvironment.getApplication(), c));
    }

    @Test
    public void notifySwitchAnswers() {
        String uid = HomeTest.session(server, false);
        ClapSeetingActivity settings = open(ClapSeetingActivity.class);
        // The first tap stores 0 for the user's notify field and the second stores 1, each
        // confirmed by the same toast.
        click(settings, R.id.cb_notify);
        Host.until(() -> "连接成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", server.user(uid).getString("notify"));
        // Both replies show the same toast text, so without this reset the second wait would pass
        // on the first toast.
        ShadowToast.reset();
        click(settings, R.id.cb_notify);
        Host.until(() -> "连接成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", server.user(uid).getString("notify"));
    }

    @Test
    public void logoutClearsSessionAndCloses() {
        ClapHamburgerActivity home = HomeTest.memberHome(server);
        String uid = userinfo().getString("uniqid", "");
        click(home, R.id.tv_setting);
        ClapSeetingActivity settings = Host.next(home);
        click(settings, R.id.btn_logout);
        Host.until(settings::isFinishing);
        // Logout finishes the screen with RESULT_OK and ends the session on the server too.
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertFalse(server.isLoggedIn(uid));
        // The keys must be removed, not just emptied; passing the key as the message names the one
        // still present.
        for (String key : new String[]{"is_login", "uniqid", "token"}) {
            assertFalse(key, userinfo().contains(key));
        }
        assertTrue(userinfo().getBoolean("update_home", false));
    }

    @Test
    public void eachAboutPageShowsItsOwnText() {
        ClapHamburgerActivity home = HomeTest.memberHome(server);
        // Drawer entries and server paths are parallel arrays matched by index.
        int[] entries = {R.id.tv_about_clap, R.id.tv_about_assess, R.id.tv_about_legal, R.id.tv_about_benefits};
        String[] paths = {"/user/c_lap", "/user/c_lap_evaluation", "/user/c_lap_legal", "/user/membership_benefits"};
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < 4; i++) {
            // Asks the server directly for each path's content to get the text the page should
            // show.
            String content = server.api(paths[i], new JSONObject(), null).getJSONObject("result")
                    .getJSONObject("data").getString("content");
            click(home, entries[i]);
            ClapAboutActivity about = Host.next(home);
            TextView tv = (TextView) about.findViewById(R.id.tv_content);
            Host.until(() -> tv.getText().toString().equals(content));
            seen.add(content);
        }
        // Four distinct texts show each page loaded its own path rather than one shared page.
        assertEquals(4, seen.size());
    }

    @Test
    public void feedbackSubmitsAndRefusesNoChoiceOrText() {
        ClapHamburgerActivity home = HomeTest.memberHome(server);
        String uid = userinfo().getString("uniqid", "");
        click(home, R.id.tv_feedback);
        ClapAppEvaluationAddActivity add = Host.next(home);
        Spinner sp = (Spinner) add.findViewById(R.id.sp_problem);
        // The spinner's adapter is set only after a load, so the test waits for it before reading
        // the selection.
        Host.until(() -> sp.getAdapter() != null);
        // Nothing chosen yet: the selected item is the prompt string itself.
        assertEquals(add.getString(R.string.clap_my_evalucation_choose), sp.getSelectedItem());

        type(add, R.id.et_evaluation, "视频有时加载很慢");
        // Text without a choice is refused first; clearing the text after choosing item 3 brings
        // the other refusal, and the server holds no feedback after either.
        click(add, R.id.btn_submit);
        assertEquals(add.getString(R.string.clap_activity_app_evaluation), ShadowToast.getTextOfLatestToast());
        sp.setSelection(3);
        type(add, R.id.et_evaluation, "");
        click(add, R.id.btn_submit);
        assertEquals(add.getString(R.string.clap_activity_feedback_edit), ShadowToast.getTextOfLatestToast());
        assertTrue(server.feedback(uid).isEmpty());

        type(add, R.id.et_evaluation, "视频有时加载很慢");
        click(add, R.id.btn_submit);
        Host.until(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        JSONObject fb = server.feedback(uid).get(0);
        // The stored question is the text of the chosen spinner item, not its position.
        assertEquals(sp.getItemAtPosition(3), fb.getString("question"));
        assertEquals("视频有时加载很慢", fb.getString("content"));
    }
}
