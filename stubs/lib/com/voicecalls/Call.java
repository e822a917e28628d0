// Stand-in for com.voicecalls.Call (the voice-call SDK, not served; a calling service is not
// rebuilt): initialize(app, config) records the set-up; start(context) reports a placed call.
package com.voicecalls;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class Call {
    private static Application application;
    private static CallConfig config;

    public static synchronized void initialize(Application app, CallConfig callConfig) {
        application = app;
        config = callConfig;
        Log.i("Call", "voice calls set up (stand-in): " + callConfig.getTitle());
    }

    /** Places a voice call to the configured line: logged, as there is no calling service; false before initialize. */
    public static synchronized boolean start(Context context) {
        if (config == null) return false;
        Log.i("Call", "voice call placed (stand-in): " + config.getTitle());
        return true;
    }
}
