/*
 * Serves as the static entry point of the SDK. initialize stores the config, then registers
 * activity tracking, starts the fingerprint request, sets the server URL, opens the local SnappyDB
 * store and starts the event queue, in that order. Later calls read the stored config and database
 * through the static getters, and the reporter getters return each reporter's getInstance result.
 * reportUser dereferences the stored config, so initialize has to run before it.
 */
package com.valvonex.skynet.statistics;

import android.support.annotation.NonNull;

import com.valvonex.skynet.statistics.config.StatisticsConfig;
import com.valvonex.skynet.statistics.events.AppEventReporter;
import com.valvonex.skynet.statistics.events.ExtraEventReporter;
import com.valvonex.skynet.statistics.events.LoginProcedureReporter;
import com.valvonex.skynet.statistics.fingerprint.FingerPrintManager;
import com.valvonex.skynet.statistics.models.StatisticsUserModel;
import com.valvonex.skynet.statistics.queue.EventQueueStarter;
import com.valvonex.skynet.statistics.util.ConfigUtil;
import com.valvonex.skynet.statistics.util.TagUtil;
import com.valvonex.skynet.statistics.util.activity.ActivityTracker;
import com.snappydb.DB;
import com.snappydb.DBFactory;

/**
 * Description: 大数据埋点SDK入口
 */

public class Statistics {

    /**
     * Set only by initialize and null until then; reportUser and FingerPrintManager.init both
     * dereference it.
     */
    private static StatisticsConfig statisticsConfig;

    /**
     * SDK数据库
     */
    private static DB snappyDb;

    /**
     * 初始化方法，一定要在使用SDK之前调用该方法
     */
    public static void initialize(@NonNull StatisticsConfig statisticsConfig) {
        // Stored before the following calls because FingerPrintManager.init reads the app id and
        // secret through getStatisticsConfig.
        Statistics.statisticsConfig = statisticsConfig;
        ActivityTracker.register(StatisticsConfig.getApplication());
        FingerPrintManager.init(StatisticsConfig.getApplication());
        ConfigUtil.setUp(statisticsConfig.getServerUrl());
        try {
            // A failure to open is only printed, so snappyDb stays null and getSnappyDb returns
            // null; the event queue is still started afterwards.
            snappyDb = DBFactory.open(StatisticsConfig.getApplication());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        EventQueueStarter.start();
    }


    public static DB getSnappyDb() {
        return snappyDb;
    }

    public static StatisticsConfig getStatisticsConfig() {
        return statisticsConfig;
    }

    /**
     * 获取当前Tag
     */
    public static String getCurrentTag() {
        return TagUtil.getTag();
    }

    /**
     * 上报用户数据
     *
     * @param statisticsUserModel 用户数据
     * @see StatisticsUserModel
     */
    public static void reportUser(@NonNull StatisticsUserModel statisticsUserModel) {
        statisticsConfig.report(statisticsUserModel);
    }

    /**
     * 获取Application Event Reporter
     *
     * @return 返回Application event Reporter
     */
    public static AppEventReporter getAppReporter() {
        return AppEventReporter.getInstance();
    }

    public static LoginProcedureReporter getLoginReporter() {
        return LoginProcedureReporter.getInstance();
    }

    public static ExtraEventReporter getExtraReporter() {
        return ExtraEventReporter.getInstance();
    }
}
