/*
 * Records analytics events into a local LitePal database, each tagged with the current session id.
 * init must run before anything else: it initializes LitePal, keeps the Application and channel,
 * starts a session and registers ActivityTracker. startSession draws a random UUID as the session
 * id and queues a background save of a GlobalBean that links it to the device hash, channel and
 * user. The save*Bean methods stamp the caller's bean with the current id and save it on the
 * calling thread.
 */
package com.valvonex.library.statistics;

import android.app.Application;
import android.util.Log;

import com.valvonex.library.statistics.util.ActivityTracker;
import com.valvonex.library.statistics.util.DeviceInfo;
import com.valvonex.library.statistics.util.TaskExecutor;
import com.valvonex.library.statistics.models.GlobalBean;
import com.valvonex.library.statistics.models.T3sAppAgqjBean;
import com.valvonex.library.statistics.models.T3sAppExitBean;
import com.valvonex.library.statistics.models.T3sAppInitBean;
import com.valvonex.library.statistics.models.T3sAppPageBean;

import java.util.UUID;

import org.litepal.LitePal;

public class StatisticsManager {
    private static Application application;
    private static String sessionId;
    private static String channel;
    private static String user = "";

    /**
     * Runs on a TaskExecutor thread and reads sessionId and user when it runs, not when it was
     * queued.
     */
    static void recordGlobal() {
        saveGlobalBean();
    }

    public static void init(Application application, String channel, String user) {
        LitePal.initialize(application);
        StatisticsManager.application = application;
        StatisticsManager.channel = channel;
        //启动一个新的统计session
        startSession(user);
        ActivityTracker.register(application);
    }

    private static void postInitTask() {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                recordGlobal();
            }
        });
    }

    public static Application getApplication() {
        return application;
    }

    public static void startSession(String user) {
        sessionId = UUID.randomUUID().toString();
        StatisticsManager.user = user;
        postInitTask();
    }

    private static void saveGlobalBean() {
        GlobalBean globalBean = new GlobalBean(sessionId, DeviceInfo.getDeviceId(), channel, "app", user);
        globalBean.save();
        Log.d("globalBean = ", globalBean.toString());
    }

    /**
     * Needs init to have run, since the app version and network label are read through the stored
     * Application.
     */
    public static void reportInit(long initTime) {
        saveInitBean(new T3sAppInitBean(
                DeviceInfo.getBrand(),
                DeviceInfo.getOsVersion(),
                DeviceInfo.getAppVersion(application),
                DeviceInfo.getNetworkName(),
                initTime));
    }

    public static void saveInitBean(T3sAppInitBean initBean) {
        // Replaces any session id already on the bean; before startSession has run, the value set
        // here is null.
        initBean.setSessionID(sessionId);
        initBean.save();
        Log.d("StatisticsManager->","初始化：："+initBean.toString());
    }

    public static void savePageBean(T3sAppPageBean pageBean) {
        pageBean.setSessionID(sessionId);
        pageBean.save();
        Log.d("StatisticsManager->","切换页面：："+pageBean.toString());
    }

    public static void saveAgqjBean(T3sAppAgqjBean agqjBean) {
        agqjBean.setSessionID(sessionId);
        agqjBean.save();
        Log.d("StatisticsManager->","AGQJ：："+agqjBean.toString());
    }

    public static void saveExitBean(T3sAppExitBean exitBean) {
        exitBean.setSessionID(sessionId);
        exitBean.save();
    }
}
