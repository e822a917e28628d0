// Stand-in for com.rea.push.helper.PushHelper (the rea push SDK, not served; a push service is not
// rebuilt): start(app, settings) only records that push was set up, with which settings.
package com.rea.push.helper;

import android.app.Application;
import android.util.Log;

public class PushHelper {
    private static Application application;
    private static Object settings;

    /** settings: the app's push settings object (util.PushSettings). */
    public static synchronized void start(Application app, Object pushSettings) {
        application = app;
        settings = pushSettings;
        Log.i("PushHelper", "push set up (stand-in, no push service) with " + pushSettings);
    }
}
