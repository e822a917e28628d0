/* Stand-in for the Tingyun APM agent's fragment sessions: the calls pass through. */
package com.networkbench.agent.impl.instrumentation;

public final class NBSFragmentSession {
    private static final NBSFragmentSession SESSION = new NBSFragmentSession();

    public static NBSFragmentSession getInstance() {
        return SESSION;
    }

    public void fragmentSessionStarted(String name) {
    }

    public void fragmentSessionStopped(String name, boolean visible) {
    }
}
