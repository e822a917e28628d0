/* Stand-in for the Tingyun APM agent's click tracing: the calls pass through. */
package com.networkbench.agent.impl.instrumentation;

public final class NBSEventTraceEngine {
    public static void onClickEventEnter(Object view, Object listener) {
    }

    public static void onClickEventExit() {
    }
}
