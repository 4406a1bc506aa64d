package com.zenralio.e_lap.clap.aview.welcome;

/**
 * 重新查看引导页（首页 jump=start）
 */
public class ClapGuideActivity2 extends ClapWelcomeViewPagerActivity {
}
