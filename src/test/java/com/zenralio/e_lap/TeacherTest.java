/*
 * Checks the teacher info screen, opened from the drawer with a teacher id saved in user info or
 * directly with a teacher_id extra. Either way it loads the teacher's name, description and icon
 * from the replacement server. Its video button is tried with the session ChatTest.user sets up
 * with true, where it opens a chat with that teacher, and with the one HomeTest.session gives with
 * false, where the screen closes with a toast. setUp clears the cached account and the last
 * session so an earlier test cannot satisfy the last-session check.
 */
package com.zenralio.e_lap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.im.ClapWYChatActivity;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherDataActivity;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.wangyi.application.DemoCache;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The teacher info screen and its video button. */
@RunWith(RobolectricTestRunner.class)
public class TeacherTest {
    @Rule
    public final TestServer server = new TestServer();
    /**
     * The application is read anew in setUp because Robolectric gives each test its own.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        DemoCache.setAccount(null);
        NimUIKit.startP2PSession(app, null); // no session left from an earlier test
    }


    private static String text(ClapTeacherDataActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static ClapTeacherDataActivity open(String teacherId) {
        ClapTeacherDataActivity screen = Host.start(new Intent(RuntimeEnvironment.getApplication(),
                ClapTeacherDataActivity.class).putExtra("teacher_id", teacherId));
        // An empty name means the load has not arrived; returning only after it fills keeps later
        // clicks on a loaded screen.
        Host.until(() -> !text(screen, R.id.tv_teacher_name).isEmpty());
        return screen;
    }

    @Test
    public void drawerShowsMyTeacher() {
        HomeTest.session(server, false);
        // The drawer entry takes its teacher from this saved value.
        SP.saveUserInfo(app, "teacher_id", "t1002");
        ClapHamburgerActivity home = Robolectric.buildActivity(ClapHamburgerActivity.class).setup().get();
        // The drawer's teacher entry starts the screen; ChatTest.asked hands back that intent so
        // the screen can be launched.
        Host.click(home.findViewById(R.id.tv_my_teacher));
        ClapTeacherDataActivity screen = Host.start(ChatTest.asked(ClapTeacherDataActivity.class));
        Host.until(() -> "李老师".equals(text(screen, R.id.tv_teacher_name)));
        assertEquals("1V1辅导老师，解答训练中的问题", text(screen, R.id.tv_teacher_desc));
        ImageView icon = (ImageView) screen.findViewById(R.id.iv_teacher_icon);
        // The icon loads on its own, after the texts.
        Host.until(() -> icon.getDrawable() != null);
    }

    @Test
    public void videoAllowedOpensChatWithTeacher() {
        ChatTest.user(server, true);
        ClapTeacherDataActivity screen = open("t1002");
        Host.click(screen.findViewById(R.id.btn_video));
        // The chat intent must carry the same teacher_id the screen was opened with.
        Intent chat = ChatTest.asked(ClapWYChatActivity.class);
        assertEquals("正在连接李老师", ShadowToast.getTextOfLatestToast());
        assertEquals("t1002", chat.getStringExtra("teacher_id"));
        Host.start(chat);
        // Launching the chat records the teacher as the last session account, which setUp cleared.
        assertEquals("t1002", NimUIKit.getLastSessionAccount());
    }

    @Test
    public void videoRefusedClosesScreen() {
        HomeTest.session(server, false);
        ClapTeacherDataActivity screen = open("t1001");
        Host.click(screen.findViewById(R.id.btn_video));
        // The refusal closes the screen itself rather than leaving it open behind the toast.
        Host.until(screen::isFinishing);
        assertEquals("开通会员后才能与老师视频", ShadowToast.getTextOfLatestToast());
    }
}
