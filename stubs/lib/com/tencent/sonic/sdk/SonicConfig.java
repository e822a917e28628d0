// Stand-in for VasSonic's com.tencent.sonic.sdk.SonicConfig (not served): the engine's settings,
// made by SonicConfig.Builder().build(); the callers set none, so it holds no values.
package com.tencent.sonic.sdk;

public class SonicConfig {
    private SonicConfig() {
    }

    /**
     * The builder has no setters, whereas the library's builder offers settings such as the
     * maximum count of preloaded sessions.
     */
    public static class Builder {
        public SonicConfig build() {
            return new SonicConfig();
        }
    }
}
