// Stand-in for the Tingyun (NetworkBench) APM agent, not available here: marker annotation.
package com.networkbench.agent.impl.instrumentation;

public @interface NBSInstrumented {
}
