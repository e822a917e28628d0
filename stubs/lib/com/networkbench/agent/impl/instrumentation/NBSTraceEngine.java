/* Stand-in for the Tingyun APM agent's fragment tracing: the calls pass through. */
package com.networkbench.agent.impl.instrumentation;

public final class NBSTraceEngine {
    public static void startTracingInFragment(String name) {
    }
}
