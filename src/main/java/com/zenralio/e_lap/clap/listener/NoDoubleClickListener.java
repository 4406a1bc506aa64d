/*
 * Base click listener that drops clicks arriving within one second of the last accepted one and
 * passes the rest to onNoDoubleClick, which subclasses implement.
 */
package com.zenralio.e_lap.clap.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Calendar;

/**
 *  防止快速重复点击的监听
 */
@NBSInstrumented
public abstract class NoDoubleClickListener implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Strictly greater: with lastClickTime at 5000 ms, a click at 6000 is dropped and one at
        // 6001 passes. Dropped clicks do not move the timer, and the first click passes because
        // lastClickTime starts at 0.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    public abstract void onNoDoubleClick(View v);

}
