/*
 * Guide page fragment whose behaviour is all inherited; the xUtils ContentView annotation selects
 * layout fragment_guide_0.
 */
package com.zenralio.e_lap.clap.aview.fragment.welcome;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.fragment_guide_0)
public class GuideFragment0 extends ClapBaseFragment {



}
