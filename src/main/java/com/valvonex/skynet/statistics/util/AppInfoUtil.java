/*
 * Helpers shared by the statistics code: logging that only happens in debug mode, a process-wide
 * retry counter, and the app's version name and manifest meta-data read through the package
 * manager.
 */
package com.valvonex.skynet.statistics.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.valvonex.skynet.statistics.Statistics;
import com.valvonex.utils.Logger;

import java.util.concurrent.atomic.AtomicInteger;

public class AppInfoUtil {
    /**
     * Retries of the fingerprint request since its last success.
     */
    private static final AtomicInteger retryCount = new AtomicInteger();

    /**
     * Logs when the config has debug on.
     */
    public static void log(String msg) {
        // The config is read on each call, so logging follows whichever config is current. With no
        // config, nothing is logged.
        if (Statistics.getStatisticsConfig() != null && Statistics.getStatisticsConfig().isDebug()) {
            Logger.log("Statistics: " + msg);
        }
    }

    public static void resetRetryCount() {
        // The counter is atomic, so reset, read and increment may come from different threads
        // without a lock.
        retryCount.set(0);
    }

    public static int getRetryCount() {
        return retryCount.get();
    }

    public static void incrementRetryCount() {
        retryCount.incrementAndGet();
    }

    public static String getAppVersion(Context context) {
        try {
            // Returns versionName, the manifest's version text, not the integer version code.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Reached only if the app's own package is not found. Callers then get an empty
            // string, never an exception.
            return "";
        }
    }

    /**
     * The agent code of this build, the manifest's meta-data "PALCODE"; null when there is none.
     */
    public static String getPalcode(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all. getString also
            // returns null when the value is not a string, e.g. a purely numeric PALCODE that
            // Android stores as an integer.
            return info.metaData == null ? null : info.metaData.getString("PALCODE");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
