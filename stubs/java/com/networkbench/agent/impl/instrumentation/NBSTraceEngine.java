// Stand-in for the Tingyun (NetworkBench) APM agent, not available here: tracing does nothing.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceEngine {
    public static void startTracing(String name) {
    }
}
