package com.zenralio.e_lap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;
import android.widget.VideoView;

import clapserver.ClapServer;

import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.live.ClapVodioDataActivity;
import com.zenralio.e_lap.clap.util.SP;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    private ClapServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ClapVodioDataActivity openLesson(String productId) {
        ClapHamburgerActivity home = HomeTest.memberHome(server);
        HomeTest.fragment(home).webClient.shouldOverrideUrlLoading(HomeTest.webView(home),
                server.baseUrl() + "/home.html?jump=video&product_id=" + productId);
        return Host.next(home);
    }

    @Test
    public void lessonPlaysAndCompletionIsRecorded() {
        ClapVodioDataActivity lesson = openLesson("1");
        TextView name = (TextView) lesson.findViewById(R.id.tv_name);
        Host.until(() -> "第一课：认识C-LAP".equals(name.getText().toString()));
        assertEquals("C-LAP训练的目标、方法与学习安排",
                ((TextView) lesson.findViewById(R.id.tv_description)).getText().toString());
        ShadowVideoView video = shadowOf((VideoView) lesson.findViewById(R.id.video_view));
        assertEquals(server.baseUrl() + "/video/1.mp4", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        video.getOnCompletionListener().onCompletion(null);
        Host.until(lesson::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(lesson).getResultCode());
        assertEquals("恭喜您完成本课学习", ShadowToast.getTextOfLatestToast());
        assertTrue((Boolean) SP.getParam(lesson, "update_home", false));
        assertTrue(server.user(SP.loadUserInfo(lesson, "uniqid", "")).getJSONArray("learned").contains("1"));
    }

    @Test
    public void unknownLessonShowsServerMessage() {
        ClapVodioDataActivity lesson = openLesson("99");
        Host.until(() -> "课程不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((TextView) lesson.findViewById(R.id.tv_name)).getText().toString());
        assertFalse(lesson.isFinishing());
    }
}
