/*
 * Hosts a ClapHomeFragment in R.id.fl_web and sets the bar title from the "title" extra.
 */
package com.zenralio.e_lap.clap.aview.base;

import android.os.Bundle;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.fragment.ClapHomeFragment;

import org.xutils.view.annotation.ContentView;

/**
 * 网页：extras "title" 标题，"url" 由 ClapHomeFragment 加载
 */
@ContentView(R.layout.activity_web_view)
public class ClapWebViewActivity extends ClapBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the FragmentManager restores the fragment by itself, and adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_web, new ClapHomeFragment()).commit();
        }
    }

    @Override
    protected void setTitle() {
        settvTitleText(getIntent().getStringExtra("title"));
    }
}
