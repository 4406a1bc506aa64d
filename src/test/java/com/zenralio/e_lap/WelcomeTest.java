/*
 * Robolectric tests of the first-run flow: the splash opens either the five-page welcome pager or
 * the home screen, the last welcome page leads to login or to the HTML5 guide, and the in-app web
 * page reacts to links. page() drives the pager. link() hands a URL straight to the embedded
 * ClapHomeFragment's WebViewClient, and loaded() reads back the last URL the WebView was told to
 * load.
 */
package com.zenralio.e_lap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenralio.e_lap.clap.aview.base.ClapWebViewActivity;
import com.zenralio.e_lap.clap.aview.fragment.ClapHomeFragment;
import com.zenralio.e_lap.clap.aview.fragment.welcome.GuideFragment0;
import com.zenralio.e_lap.clap.aview.fragment.welcome.GuideFragment1;
import com.zenralio.e_lap.clap.aview.fragment.welcome.GuideFragment2;
import com.zenralio.e_lap.clap.aview.fragment.welcome.GuideFragment3;
import com.zenralio.e_lap.clap.aview.fragment.welcome.GuideFragment4;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.register.ClapLoginActivity;
import com.zenralio.e_lap.clap.aview.welcome.ClapGuideActivity;
import com.zenralio.e_lap.clap.aview.welcome.ClapGuideActivity2;
import com.zenralio.e_lap.clap.aview.welcome.ClapSplash;
import com.zenralio.e_lap.clap.aview.welcome.ClapWelcomeViewPagerActivity;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.SP;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
    @Rule
    public final TestServer server = new TestServer();



    private static Activity splash() {
        // setup() runs create, start and resume, so the splash has already made its routing
        // decision when it is returned.
        return Robolectric.buildActivity(ClapSplash.class).setup().get();
    }

    /** Shows page i of the pager and returns its fragment. */
    private static Fragment page(Activity pager, int i) {
        ViewPager vp = (ViewPager) pager.findViewById(R.id.viewPager);
        // false turns off the smooth scroll. Idling the main looper lets the pager's pending
        // fragment work finish, so the page's view exists on return.
        vp.setCurrentItem(i, false);
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentPagerAdapter) vp.getAdapter()).getItem(i);
    }

    private static ClapHomeFragment web(Activity a) {
        return (ClapHomeFragment) ((AppCompatActivity) a).getSupportFragmentManager().findFragmentById(R.id.fl_web);
    }

    private static String loaded(Activity a) {
        // ShadowWebView records loadUrl calls, so this is the last URL the screen asked for, not a
        // page that was fetched.
        return shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    private static void link(Activity a, String url) {
        // Calling the fragment's WebViewClient directly acts like a tap on a link to url; the
        // tests check how the activity reacts.
        web(a).webClient.shouldOverrideUrlLoading((WebView) a.findViewById(R.id.webView), url);
    }

    private static void assertPages(Activity pager) {
        Class<?>[] pages = {GuideFragment0.class, GuideFragment1.class, GuideFragment2.class,
                GuideFragment3.class, GuideFragment4.class};
        // Five pages in the fixed order GuideFragment0 to 4, each with its view inflated once it
        // has been shown.
        assertEquals(5, ((ViewPager) pager.findViewById(R.id.viewPager)).getAdapter().getCount());
        for (int i = 0; i < pages.length; i++) {
            Fragment f = page(pager, i);
            assertEquals(pages[i], f.getClass());
            assertNotNull(f.getView());
        }
    }

    @Test
    public void firstStartShowsWelcomePager() {
        Activity splash = splash();
        // Robolectric gives each test a fresh app state, so this is a first start: the splash
        // finishes at once and hands over to the welcome pager.
        assertTrue(splash.isFinishing());
        Activity pager = Host.next(splash);
        assertTrue(pager instanceof ClapWelcomeViewPagerActivity);
        assertPages(pager);
    }

    @Test
    public void laterStartOpensHome() {
        // Setting up the pager once first makes the following splash a later start, which must
        // then start ClapHamburgerActivity and finish.
        Robolectric.buildActivity(ClapWelcomeViewPagerActivity.class).setup();
        Activity splash = splash();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ClapHamburgerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loginButtonOpensLoginAndKeepsPager() {
        Activity pager = Host.next(splash());
        Host.click(page(pager, 4).getView().findViewById(R.id.ibtn_login));
        // The default false means this passes only if the click really stored from_welcome as
        // true.
        assertTrue((Boolean) SP.getParam(pager, "from_welcome", false));
        Intent next = shadowOf(pager).getNextStartedActivity();
        assertEquals(ClapLoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(pager.isFinishing());
    }

    @Test
    public void experienceButtonOpensGuidePageAndClosesPager() {
        Activity pager = Host.next(splash());
        // This starts at true, and getParam's default of true below means only an actual write of
        // false by the experience button passes.
        SP.setParam(pager, "from_welcome", true);
        Host.click(page(pager, 4).getView().findViewById(R.id.ibtn_experience));
        assertFalse((Boolean) SP.getParam(pager, "from_welcome", true));
        assertTrue(pager.isFinishing());
        Activity guide = Host.next(pager);
        assertTrue(guide instanceof ClapGuideActivity);
        assertEquals(ClapUrlSetting.URLBASE_HTM5, loaded(guide));
    }

    @Test
    public void guideStartLinkReplaysWelcomePages() {
        Activity guide = Robolectric.buildActivity(ClapGuideActivity.class).setup().get();
        // A link whose query has jump=start must open ClapGuideActivity2. That screen shows the
        // same five welcome pages, and its experience button finishes it.
        link(guide, ClapUrlSetting.URLBASE_HTM5 + "?jump=start");
        Activity replay = Host.next(guide);
        assertTrue(replay instanceof ClapGuideActivity2);
        assertPages(replay);
        Host.click(page(replay, 4).getView().findViewById(R.id.ibtn_experience));
        assertTrue(replay.isFinishing());
    }

    @Test
    public void webPageLoadsUrlShowsTitleAndGoesBack() {
        String url = server.baseUrl() + "/buy.html?from=help";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClapWebViewActivity.class)
                .putExtra("title", "购买帮助服务").putExtra("url", url);
        Activity page = Host.start(intent);
        assertEquals(url, loaded(page));
        assertEquals("购买帮助服务", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        String other = server.siteUrl();
        // An ordinary link is loaded in the same WebView and the screen stays open; a link with
        // jump=go_back finishes the activity instead.
        link(page, other);
        assertEquals(other, loaded(page));
        assertFalse(page.isFinishing());
        link(page, server.baseUrl() + "/buy.html?jump=go_back");
        assertTrue(page.isFinishing());
    }
}
