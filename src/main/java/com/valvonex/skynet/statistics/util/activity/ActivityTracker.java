/*
 * Keeps one lifecycle tracker registered on the current Application. It answers which activity is
 * on screen, from the tracker's state, and which activity was created before it, from the list the
 * tracker was given.
 */
package com.valvonex.skynet.statistics.util.activity;

import android.app.Activity;
import android.app.Application;

import java.util.HashSet;
import java.util.LinkedList;

/**
 * Follows the app's activities through an ActivityLifecycleTracker: the current screen, the one
 * under it, and the background time that renews the session.
 */
public class ActivityTracker {
    private static Application application;
    private static ActivityLifecycleTracker tracker;
    /**
     * This is the same list the tracker receives, so reading it here sees whatever the tracker
     * records.
     */
    private static LinkedList<Activity> createdActivities;

    /**
     * Registers once per application.
     */
    public static synchronized void register(Application app) {
        if (app == null || app == application) {
            return;
        }
        // Switching to a different application first unregisters the old tracker, so only one
        // tracker receives callbacks. Both lists are then replaced with fresh ones.
        if (tracker != null) {
            application.unregisterActivityLifecycleCallbacks(tracker);
        }
        application = app;
        createdActivities = new LinkedList<>();
        tracker = new ActivityLifecycleTracker(createdActivities, new HashSet<Activity>(), new LinkedList<Activity>());
        app.registerActivityLifecycleCallbacks(tracker);
    }

    public static Activity getCurrentActivity() {
        return tracker == null ? null : tracker.currentActivity;
    }

    /**
     * The activity created just before the current one (the screen it was opened from), or null.
     */
    public static Activity getPreviousActivity() {
        Activity current = getCurrentActivity();
        // Example: with created activities [A, B, C], current C gives B. Current A (index 0) or an
        // activity not in the list (-1) gives null. Before register(), current is null and the
        // list is never touched.
        int i = current == null ? -1 : createdActivities.indexOf(current);
        return i > 0 ? createdActivities.get(i - 1) : null;
    }
}
