/*
 * Click listener that closes the Activity given at construction when its view is clicked.
 */
package com.zenralio.e_lap.clap.listener;

import android.app.Activity;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 取消
 */
@NBSInstrumented
public class ClapaaaClickCancleListener implements View.OnClickListener {
    private final Activity activity;

    public ClapaaaClickCancleListener(Activity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // finish() runs between the trace enter and exit calls, so closing the screen is counted
        // inside the traced click.
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
