/*
 * Activity with no screen logic of its own. Each overridden lifecycle hook only reports to the NBS
 * tracing agent and then defers to ClapBaseActivity. Every report passes the runtime class name,
 * so a subclass is recorded under its own name.
 */
package com.zenralio.e_lap.clap.aview.my.teacher;

import android.os.Bundle;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;

@NBSInstrumented
public class ClapTeacherListActivity2 extends ClapBaseActivity implements TraceFieldInterface {
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracing starts only after super.onCreate has returned.
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override public void onPostCreate(Bundle savedInstanceState) {
        // The post-create, post-resume, start and stop hooks all report before calling super, the
        // reverse of the order in onCreate.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override public void onStart() {
      NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override public void onStop() {
      NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
