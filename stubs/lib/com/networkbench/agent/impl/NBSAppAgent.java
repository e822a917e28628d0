/*
 * Stand-in for the Tingyun APM agent (com.networkbench), a monitoring service that is not rebuilt:
 * the calls the app makes pass through and nothing is reported.
 */
package com.networkbench.agent.impl;

import android.content.Context;

public final class NBSAppAgent {
    private static final NBSAppAgent AGENT = new NBSAppAgent();
    private String licenseKey;
    private String redirectHost;
    private boolean locationServiceEnabled;
    private boolean started;

    public static NBSAppAgent setLicenseKey(String key) {
        AGENT.licenseKey = key;
        return AGENT;
    }

    public NBSAppAgent setRedirectHost(String host) {
        redirectHost = host;
        return this;
    }

    public NBSAppAgent withLocationServiceEnabled(boolean enabled) {
        locationServiceEnabled = enabled;
        return this;
    }

    public void start(Context context) {
        // Only sets a flag; the real agent starts its monitoring here.
        started = true;
    }
}
