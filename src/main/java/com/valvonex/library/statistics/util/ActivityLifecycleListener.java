/*
 * Registered as the application's lifecycle callbacks, it mirrors each activity's state into three
 * collections it receives from outside and shares with their owner. The stack follows create and
 * destroy, the set follows start and stop, and the resumed list follows resume and pause. A stored
 * create time links onActivityCreated to the first onActivityResumed, and a destroy that empties
 * the stack writes the exit record.
 */
package com.valvonex.library.statistics.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import com.valvonex.library.statistics.StatisticsManager;
import com.valvonex.library.statistics.models.T3sAppExitBean;
import com.valvonex.library.statistics.models.T3sAppPageBean;

import java.util.LinkedList;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps ActivityTracker's collections (created, started, resumed) and writes the local records:
 * a page record when an activity first shows (its rsptime is the ms from create to resume) and an
 * exit record when the last activity is destroyed.
 */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    private final LinkedList<Activity> activityStack;
    private final Set<Activity> activitySet;
    private final LinkedList<Activity> resumedActivities;
    /**
     * Weak keys, so an activity that never resumes is not kept alive by its entry.
     */
    private final WeakHashMap<Activity, Long> createTimes = new WeakHashMap<>();

    public ActivityLifecycleListener(LinkedList<Activity> activityStack, Set<Activity> activitySet, LinkedList<Activity> resumedActivities) {
        this.activityStack = activityStack;
        this.activitySet = activitySet;
        this.resumedActivities = resumedActivities;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityStack.add(activity);
        createTimes.put(activity, SystemClock.elapsedRealtime());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activitySet.add(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedActivities.add(activity);
        // Removing the entry means only the first resume after create writes a page record; later
        // resumes find null and write nothing. For example, an activity created at 1000 ms and
        // resumed at 1350 ms gets 350.
        Long created = createTimes.remove(activity);
        if (created != null) {
            T3sAppPageBean page = new T3sAppPageBean(SystemClock.elapsedRealtime() - created, activity.getClass().getSimpleName(), "open");
            page.setTime((float) DeviceInfo.getTimestamp());
            StatisticsManager.savePageBean(page);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        resumedActivities.remove(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activitySet.remove(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityStack.remove(activity);
        // Also cleared here for an activity destroyed before it ever resumed.
        createTimes.remove(activity);
        // A rotation destroys the activity and then recreates it, so an empty stack at that moment
        // is not an exit; isChangingConfigurations tells the two cases apart.
        if (activityStack.isEmpty() && !activity.isChangingConfigurations()) {
            StatisticsManager.saveExitBean(new T3sAppExitBean(DeviceInfo.getTimestamp(), activity.getClass().getSimpleName(), "exit"));
        }
    }
}
