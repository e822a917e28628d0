package com.valvonex.library.statistics.util;

import android.app.Activity;
import android.app.Application;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

/**
 * All state is static and shared by the whole process. The lifecycle listener fills the three
 * collections created here.
 */
public class ActivityTracker {
    private static Application application;
    private static ActivityLifecycleListener lifecycleListener;
    private static LinkedList<Activity> activityStack;
    private static Set<Activity> activitySet;
    private static LinkedList<Activity> resumedActivities;

    //只注册一次
    public static void register(Application application) {
        // Later calls do nothing, and their application argument is ignored, so the listener is
        // registered only once.
        if (lifecycleListener == null && activityStack == null && activitySet == null) {
            activityStack = new LinkedList<>();
            activitySet = new HashSet<>();
            resumedActivities = new LinkedList<>();
            ActivityTracker.application = application;
            lifecycleListener = new ActivityLifecycleListener(activityStack, activitySet, resumedActivities);
            application.registerActivityLifecycleCallbacks(lifecycleListener);
        }
    }
}
