/*
 * Launch screen that sends the user to the home screen once the guide has been seen, or to the
 * guide pager otherwise, and then closes itself.
 */
package com.zenralio.e_lap.clap.aview.welcome;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.constant.ClapConstant;
import com.zenralio.e_lap.clap.util.SP;

import org.xutils.view.annotation.ContentView;

/**
 * 启动页：首次启动进入引导页，之后进入首页
 */
@ContentView(R.layout.activity_clap_splash)
public class ClapSplash extends ClapBaseActivity {

    @Override
    protected void initView() {
        // The flag defaults to false, so a fresh install goes to the guide.
        // ClapWelcomeViewPagerActivity sets the flag to true.
        boolean isGuideAll = (boolean) SP.getParam(mContext, ClapConstant.KEY_ISGUIDEALL, false);
        if (isGuideAll) {
            myStartActivity(ClapHamburgerActivity.class);
        } else {
            myStartActivity(ClapWelcomeViewPagerActivity.class);
        }
        // Finishing here keeps the launch screen out of the back stack.
        finish();
    }
}
