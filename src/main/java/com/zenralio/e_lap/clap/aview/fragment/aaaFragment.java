/*
 * A screen that runs ClapaaaPresenter's init once in initView and again from the get button, while
 * cle only closes the no-data dialog.
 */
package com.zenralio.e_lap.clap.aview.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.interf.ClapaaaaInterf;
import com.zenralio.e_lap.clap.presenter.ClapaaaPresenter;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.fragment_guide_fifth)
@NBSInstrumented
public class aaaFragment extends ClapBaseFragment implements ClapaaaaInterf {
    private ClapaaaPresenter presenter;

    @Override
    protected void setTitle() {

    }

    @Override
    protected void initView() {
        // The presenter is given this fragment as its ClapaaaaInterf, so its results come back
        // through that interface.
        presenter = new ClapaaaPresenter(mContext, this);
        presenter.init();
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void assignViews(View v) {

    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            // get both dismisses the no-data dialog and repeats the initial init request; cle only
            // dismisses.
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
