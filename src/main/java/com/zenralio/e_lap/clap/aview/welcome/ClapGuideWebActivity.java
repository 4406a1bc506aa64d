package com.zenralio.e_lap.clap.aview.welcome;

import com.zenralio.e_lap.clap.aview.base.ClapWebViewActivity;

/**
 * 网页（购买帮助服务等），extras "title"、"url"
 */
public class ClapGuideWebActivity extends ClapWebViewActivity {
}
