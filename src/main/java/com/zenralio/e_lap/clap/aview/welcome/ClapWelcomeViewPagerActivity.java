/*
 * Shows five guide pages in a ViewPager and records in preferences that the guide has been seen;
 * ClapSplash checks that record on later launches. ClapGuideActivity2 inherits the same pages so
 * the guide can be viewed again.
 */
package com.zenralio.e_lap.clap.aview.welcome;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.fragment.welcome.GuideFragment0;
import com.zenralio.e_lap.clap.aview.fragment.welcome.GuideFragment1;
import com.zenralio.e_lap.clap.aview.fragment.welcome.GuideFragment2;
import com.zenralio.e_lap.clap.aview.fragment.welcome.GuideFragment3;
import com.zenralio.e_lap.clap.aview.fragment.welcome.GuideFragment4;
import com.zenralio.e_lap.clap.constant.ClapConstant;
import com.zenralio.e_lap.clap.util.SP;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 引导页（GuideFragment0..4），显示后记录已看过引导
 */
@ContentView(R.layout.activity_welcome_view_pager)
public class ClapWelcomeViewPagerActivity extends ClapBaseActivity {

    @ViewInject(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected void initView() {
        // The fragments are created once per initView and returned by position. Because getCount
        // returns the array length, the pager only asks for positions 0 to 4.
        final Fragment[] fragments = {new GuideFragment0(), new GuideFragment1(), new GuideFragment2(),
                new GuideFragment3(), new GuideFragment4()};
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        // The flag is written as soon as the pager is set up, not when the last page is reached,
        // so a user who leaves on the first page still skips the guide on the next launch.
        SP.setParam(mContext, ClapConstant.KEY_ISGUIDEALL, true);
    }
}
