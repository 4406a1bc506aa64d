/*
 * Opens the shared web view on the site's root address for guest users.
 */
package com.zenralio.e_lap.clap.aview.welcome;

import android.os.Bundle;

import com.zenralio.e_lap.clap.aview.base.ClapWebViewActivity;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;

/**
 * 游客首页：网站根地址
 */
public class ClapGuideActivity extends ClapWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The url extra is added before super.onCreate, so it is already in the intent when the
        // base web activity sets itself up.
        getIntent().putExtra("url", ClapUrlSetting.URLBASE_HTM5);
        super.onCreate(savedInstanceState);
    }
}
