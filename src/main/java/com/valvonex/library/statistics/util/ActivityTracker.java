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
        // Later calls for the same application do nothing, so the listener is registered once per
        // application (a process has one; tests make a new one each).
        if (ActivityTracker.application != application) {
            activityStack = new LinkedList<>();
            activitySet = new HashSet<>();
            resumedActivities = new LinkedList<>();
            ActivityTracker.application = application;
            lifecycleListener = new ActivityLifecycleListener(activityStack, activitySet, resumedActivities);
            application.registerActivityLifecycleCallbacks(lifecycleListener);
        }
    }
}
