/*
 * Tracks activity lifecycles to tell when the app goes to the background and when it returns. An
 * activity counts as started from onActivityResumed until onActivityStopped. When the started set
 * empties, the tracker records the time and marks itself in the background. The next resume
 * compares the time spent away with the configured session timeout, and if it was exceeded, resets
 * the tag and requests the fingerprint again.
 */
package com.valvonex.skynet.statistics.util.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.valvonex.skynet.statistics.Statistics;
import com.valvonex.skynet.statistics.config.StatisticsConfig;
import com.valvonex.skynet.statistics.fingerprint.FingerPrintManager;
import com.valvonex.skynet.statistics.util.AppInfoUtil;
import com.valvonex.skynet.statistics.util.TagUtil;

import java.util.LinkedList;
import java.util.Set;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * 存储创建了的Activity
     */
    private LinkedList<Activity> createdActivities;

    /**
     * 存储启动了的Activity
     */
    private Set<Activity> startedActivities;

    /**
     * 存储当前正在resume的Activity
     */
    private LinkedList<Activity> resumedActivities;

    /**
     * 进入后台的时间戳
     */
    private long backgroundStartTime = 0;

    /**
     * 是否处在切换到后台的状态下
     */
    private boolean inBackground;

    /**
     * 标记当前正在打开的Activity
     */
    public Activity currentActivity;


    /**
     * Stores the caller's collections without copying, so the caller sees every add and remove
     * made here.
     */
    public ActivityLifecycleTracker(LinkedList<Activity> createdActivities,Set<Activity> startedActivities,LinkedList<Activity> resumedActivities){
        this.createdActivities=createdActivities;
        this.startedActivities=startedActivities;
        this.resumedActivities=resumedActivities;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        createdActivities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity=activity;
        // Added on resume rather than on start, since onActivityStarted does nothing here; being a
        // Set, it holds each activity only once.
        startedActivities.add(activity);
        if (inBackground) {
            // 切换到前台的时候，判断是否需要重新获取指纹
            inBackground = false;
            if (backgroundStartTime == 0) {
                AppInfoUtil.log("应用没有切换到后台，不计算后台的时间");
                return;
            }
            long backgroundTime = System.currentTimeMillis() - backgroundStartTime;
            long sessionTimeout = Statistics.getStatisticsConfig().getSessionTimeout();
            AppInfoUtil.log("应用切换到后台的时间为：" + backgroundTime + "毫秒，设置的超时时间为：" + sessionTimeout + "毫秒");
            // Example: with a timeout of 30000 ms, a return after 45000 ms away triggers
            // re-initialization, while a return after 20000 ms keeps the current tag. A timeout of
            // 0 re-initializes after any positive time away.
            if (backgroundTime > sessionTimeout) {
                AppInfoUtil.log("切换到后台超出设置的时间，设置的超时时间为：" + sessionTimeout + "毫秒，开始重新初始化");
                TagUtil.reset();
                FingerPrintManager.init(StatisticsConfig.getApplication());
            }
        }
        resumedActivities.add(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (resumedActivities.contains(activity)) {
            // LinkedList.remove drops only the first occurrence, so an activity that was resumed
            // twice without a pause in between stays in the list once.
            resumedActivities.remove(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedActivities.contains(activity)) {
            startedActivities.remove(activity);
        }
        // Runs on every stop that leaves the set empty, so backgroundStartTime holds the time of
        // the most recent such stop.
        if (startedActivities.size() == 0) {
            AppInfoUtil.log("应用切换到后台");
            inBackground = true;
            backgroundStartTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (createdActivities.contains(activity)) {
            createdActivities.remove(activity);
        }
    }
}
