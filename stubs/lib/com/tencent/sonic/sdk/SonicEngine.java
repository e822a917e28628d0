// Stand-in for VasSonic's com.tencent.sonic.sdk.SonicEngine (not served): the one engine of the
// process, made once by createInstance(runtime, config); isGetInstanceAllowed() tells whether it
// exists yet.
package com.tencent.sonic.sdk;

/**
 * Only creation and the existence check exist here. The library's engine also has getInstance and
 * creates and preloads page sessions, none of which this stub has.
 */
public class SonicEngine {
    private static SonicEngine instance;

    private final SonicRuntime runtime;
    private final SonicConfig config;

    private SonicEngine(SonicRuntime runtime, SonicConfig config) {
        this.runtime = runtime;
        this.config = config;
    }

    public static synchronized boolean isGetInstanceAllowed() {
        return instance != null;
    }

    /** Makes the engine on the first call; later calls return that same engine. */
    public static synchronized SonicEngine createInstance(SonicRuntime runtime, SonicConfig config) {
        if (instance == null) {
            if (runtime == null || config == null) throw new NullPointerException("runtime and config are required");
            instance = new SonicEngine(runtime, config);
        }
        return instance;
    }
}
