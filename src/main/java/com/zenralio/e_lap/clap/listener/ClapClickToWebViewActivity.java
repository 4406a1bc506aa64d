/*
 * Click listener built with a title, a URL and a Context; each click is reported to the NBS event
 * trace engine through paired enter and exit calls.
 */
package com.zenralio.e_lap.clap.listener;

import android.content.Context;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * html
 */
@NBSInstrumented
public class ClapClickToWebViewActivity implements View.OnClickListener{

    private String title;
    private String url;
    private Context context;

    public ClapClickToWebViewActivity(String title, String url, Context context){
        this.title = title;
        this.url = url;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Any work added here belongs between these two calls, so the trace engine records it as
        // part of the click.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        NBSEventTraceEngine.onClickEventExit();
    }
}
