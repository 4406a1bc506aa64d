// Stand-in for the Tingyun (NetworkBench) APM agent, not available here: marker interface.
package com.networkbench.agent.impl.api.v2;

public interface TraceFieldInterface {
}
