/*
 * Robolectric tests for the app's own widgets and helpers: date popups, coupon circles, the ad
 * picture pager, ad click routing, URL query parsing, the double-click guard, the city database
 * copy and sharing. host() places a view in a blank Activity and idles the main looper, so layout
 * and posted work run before any assertion. The date picker is driven through the latest
 * PopupWindow. Sharing is checked through the record that OnekeyShare.getLastShare() keeps.
 */
package com.zenralio.e_lap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.zenralio.e_lap.clap.aview.base.ClapWebViewActivity;
import com.zenralio.e_lap.clap.bean.ClapAdvertising;
import com.zenralio.e_lap.clap.bean.ClapProductInfoAD;
import com.zenralio.e_lap.clap.listener.MyImageCycleViewListener;
import com.zenralio.e_lap.clap.listener.NoDoubleClickListener;
import com.zenralio.e_lap.clap.util.DBUtil;
import com.zenralio.e_lap.clap.util.ShareUtils;
import com.zenralio.e_lap.clap.util.UrlUtils;
import com.zenralio.e_lap.clap.widget.ClapAddKidData;
import com.zenralio.e_lap.clap.widget.CouponsView;
import com.zenralio.e_lap.clap.widget.viewpager.PictureViewPager;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    private static Activity host(View v) {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        a.setContentView(v);
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    // ClapAddKidData: clicks a box (year, month, day) and returns the list its popup shows.
    private static ListView popup(ClapAddKidData kid, int box) {
        kid.findViewById(box).performClick();
        // ShadowApplication keeps the popup shown most recently; the box click must have opened
        // it, hence the isShowing check.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        return (ListView) pop.getContentView();
    }

    private static void pick(ClapAddKidData kid, int box, int value) {
        ListView list = popup(kid, box);
        int pos = 0;
        while (!list.getItemAtPosition(pos).equals(value)) pos++;
        // The view argument is null, so the pick works only while the widget's item listener reads
        // the position rather than the view.
        list.performItemClick(null, pos, pos);
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void kidDatePopupsRebuildTheDays() {
        ClapAddKidData kid = new ClapAddKidData(RuntimeEnvironment.getApplication());
        host(kid);
        // The month is picked before the year, so the later checks show that the day list is also
        // rebuilt when the year changes.
        pick(kid, R.id.rl_month, 2);
        int leap = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        while (leap % 4 != 0) leap--; // the last leap year, among the seven years offered
        pick(kid, R.id.rl_year, leap);
        assertEquals(29, popup(kid, R.id.rl_day).getCount());
        pick(kid, R.id.rl_day, 29);
        // getText joins year, month and day with dots and no zero padding: month 2 and day 29 give
        // ".2.29" after the year.
        assertEquals(leap + ".2.29", kid.getText());
        pick(kid, R.id.rl_month, 4);
        assertEquals(30, popup(kid, R.id.rl_day).getCount());
        pick(kid, R.id.rl_month, 1);
        pick(kid, R.id.rl_day, 31);
        pick(kid, R.id.rl_month, 4); // the 31st moves to the month's last day
        assertEquals(leap + ".4.30", kid.getText());
        // 1900 is a multiple of 4 but a century not divisible by 400, so February has 28 days. The
        // widget must apply the century rule, not just year % 4, and initDay accepts a year
        // outside the popup's range.
        kid.initDay(1900, 2);
        assertEquals(28, popup(kid, R.id.rl_day).getCount());
    }

    // CouponsView: stroke colour of a circle's normal state, -1 (white) marks the selection.
    private static int stroke(View circle) {
        return shadowOf((GradientDrawable) circle.getBackground().getCurrent()).getStrokeColor();
    }

    @Test
    public void couponsCirclesAndSelection() {
        CouponsView cv = new CouponsView(RuntimeEnvironment.getApplication());
        host(cv);
        final List<Integer> clicked = new ArrayList<>();
        // The listener records the position it is given, which for a circle is its index among the
        // three, not its child index.
        cv.setOnItemClickListener((p, v, position, id) -> clicked.add(position));
        cv.setColor(Color.RED, Color.GREEN, Color.BLUE);
        // The seven children alternate: four weighted spacers at even indexes around three circles
        // at 1, 3 and 5.
        assertEquals(7, cv.getChildCount());
        for (int i = 0; i < 7; i += 2) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cv.getChildAt(i).getLayoutParams();
            assertEquals(0, lp.width);
            assertEquals(1f, lp.weight, 0f);
        }
        int side = cv.getChildAt(1).getLayoutParams().width;
        assertTrue(side > 0);
        assertEquals(side, cv.getChildAt(5).getLayoutParams().height);
        assertEquals(Color.GREEN, shadowOf((GradientDrawable) cv.getChildAt(3).getBackground().getCurrent()).getLastSetColor());

        // Index 0 is the first circle, child 1. Only the selected circle gets the white stroke -1,
        // and the others get 0.
        cv.setIndex(0);
        assertEquals(-1, stroke(cv.getChildAt(1)));
        assertEquals(0, stroke(cv.getChildAt(3)));
        // Clicking child 5, the third circle, reports position (5 - 1) / 2 = 2 and moves the white
        // stroke to it.
        cv.getChildAt(5).performClick();
        assertEquals(Arrays.asList(2), clicked);
        assertEquals(0, stroke(cv.getChildAt(1)));
        assertEquals(-1, stroke(cv.getChildAt(5)));
    }

    private static int dot(LinearLayout dots, int i) {
        // getCreatedFromResId tells which drawable resource the dot's background came from, so
        // dots compare against R.drawable ids.
        return shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId();
    }

    @Test
    public void pictureDotsFollowThePagesAndWrap() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(a);
        PictureViewPager pager = new PictureViewPager(a);
        LinearLayout dots = new LinearLayout(a);
        // The pager gets a fixed 300 x 100 size inside a real window, so it is measured with a
        // non-zero size.
        root.addView(pager, 300, 100);
        root.addView(dots);
        a.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        // The dot layout is set before any load, so each load can fill it with one dot per page.
        pager.setDotIndicateLayout(dots);

        // An empty ad list still yields one page and one selected dot, not an empty pager.
        pager.loadAdImage(new ArrayList<ClapAdvertising>());
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(1, dots.getChildCount());
        assertEquals(R.drawable.clap_point_selected, dot(dots, 0));

        List<ClapAdvertising> ads = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ClapAdvertising ad = new ClapAdvertising();
            ad.imgUrl = "";
            ad.linkUrl = "";
            ads.add(ad);
        }
        pager.loadAdImage(ads);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        assertEquals(R.drawable.clap_point_selected, dot(dots, 0));
        assertEquals(R.drawable.clap_point_default, dot(dots, 1));

        pager.setCurrentItem(2);
        assertEquals(R.drawable.clap_point_default, dot(dots, 0));
        assertEquals(R.drawable.clap_point_selected, dot(dots, 2));

        // a reload with fewer ads: the dots start over, and a tapped ad opens its link
        ads.remove(2);
        ads.get(1).linkUrl = "http://127.0.0.1/ad";
        pager.loadAdImage(ads);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.clap_point_default, dot(dots, 0));
        assertEquals(R.drawable.clap_point_selected, dot(dots, 1));
        // The page view tagged 1 belongs to the second ad. Clicking it opens ClapWebViewActivity
        // with that ad's linkUrl as the url extra.
        pager.findViewWithTag(1).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(ClapWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/ad", web.getStringExtra("url"));
        // autoplay: after 5 s the last page wraps to the first
        pager.onStart();
        // 5100 ms is just over the 5 s period, so one autoplay step runs: from page 1 of 2 it
        // wraps to page 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        assertEquals(0, pager.getCurrentItem());
        assertEquals(R.drawable.clap_point_selected, dot(dots, 0));
        assertEquals(R.drawable.clap_point_default, dot(dots, 1));
        // a touch that a parent takes over ends in CANCEL: autoplay goes on
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        assertEquals(1, pager.getCurrentItem());
        pager.onStop();
    }

    @Test
    public void adClickOpensWebPageOnlyForUrlRedirect() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView iv = new ImageView(a);
        MyImageCycleViewListener l = new MyImageCycleViewListener();
        ClapProductInfoAD ad = new ClapProductInfoAD();
        ad.title = "推荐";
        ad.url = "http://127.0.0.1/ad.htm";
        ad.redirect = "product";
        // Redirect values other than "url", null among them, must neither throw nor start
        // anything.
        l.onImageClick(ad, 0, iv);
        ad.redirect = null;
        l.onImageClick(ad, 0, iv);
        assertNull(shadowOf(a).getNextStartedActivity());

        ad.redirect = "url";
        l.onImageClick(ad, 0, iv);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(ClapWebViewActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("推荐", i.getStringExtra("title"));
        assertEquals("http://127.0.0.1/ad.htm", i.getStringExtra("url"));
    }

    @Test
    public void splitUrlReadsTheQuery() {
        HashMap<String, String> p = UrlUtils.splitUrl("http://127.0.0.1/a.htm?jump=pay&package_id=3&price=9.9&empty=");
        // Four pairs go in, but empty= has no value and is left out, giving three entries with
        // every value kept as a string.
        assertEquals(3, p.size());
        assertEquals("pay", p.get("jump"));
        assertEquals("3", p.get("package_id"));
        assertEquals("9.9", p.get("price"));
        assertTrue(UrlUtils.splitUrl("http://127.0.0.1/a.htm").isEmpty());
    }

    @Test
    public void noDoubleClickDropsSecondClickWithinOneSecond() throws Exception {
        final int[] n = {0};
        View v = new View(RuntimeEnvironment.getApplication());
        v.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                n[0]++;
            }
        });
        // Both clicks land within MIN_CLICK_DELAY_TIME, so the second is dropped.
        v.performClick();
        v.performClick();
        assertEquals(1, n[0]);
        // the listener reads the wall clock (Calendar), so real time has to pass
        Thread.sleep(NoDoubleClickListener.MIN_CLICK_DELAY_TIME + 50);
        v.performClick();
        assertEquals(2, n[0]);
    }

    @Test
    public void copyCityDbCopiesTheAsset() throws Exception {
        // Walks up to the topmost ancestor of the database path that does not exist yet, or stops
        // at the file itself if its folder exists. Cleanup then removes only what this test
        // created.
        File created = new File(DBUtil.DB_PATH_CITY);
        while (created.getParentFile() != null && !created.getParentFile().exists()) {
            created = created.getParentFile();
        }
        boolean fresh = !created.exists();
        try {
            DBUtil.copyCityDB(RuntimeEnvironment.getApplication());
            byte[] asset;
            try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(DBUtil.CITY_DB_NAME)) {
                asset = in.readAllBytes();
            }
            assertTrue(asset.length > 0);
            // The copy must match the asset byte for byte; the length check keeps an empty asset
            // from passing trivially.
            assertArrayEquals(asset, Files.readAllBytes(new File(DBUtil.DB_PATH_CITY).toPath()));
        } finally {
            if (fresh && created.exists()) {
                // Reverse order deletes children before their folders, since File.delete fails on
                // a folder that is not empty.
                Files.walk(created.toPath()).sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
            }
        }
    }

    @Test
    public void showShareGoesThroughOneKeyShare() {
        // The record exists only once showShare has called show(). The given url serves as both
        // url and titleUrl, and the title is fixed.
        ShareUtils.showShare(RuntimeEnvironment.getApplication(), "Wechat", "http://127.0.0.1/s.htm");
        HashMap<String, Object> s = OnekeyShare.getLastShare();
        assertEquals("Wechat", s.get("platform"));
        assertEquals("益乐宝", s.get("title"));
        assertEquals("http://127.0.0.1/s.htm", s.get("url"));
        assertEquals("http://127.0.0.1/s.htm", s.get("titleUrl"));
        // With a null platform the key is absent rather than mapped to null, so showShare skips
        // setPlatform in that case.
        ShareUtils.showShare(RuntimeEnvironment.getApplication(), null, "http://127.0.0.1/t.htm");
        assertFalse(OnekeyShare.getLastShare().containsKey("platform"));
    }
}
