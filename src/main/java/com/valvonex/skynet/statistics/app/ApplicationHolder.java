/*
 * A static slot that StatisticsConfig.getApplication reads; it stays null until a builder has been
 * created.
 */
package com.valvonex.skynet.statistics.app;

import android.app.Application;

/**
 * The application the statistics SDK was set up with (set by StatisticsConfig.builder).
 */
public class ApplicationHolder {
    private static Application application;

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application application) {
        ApplicationHolder.application = application;
    }
}
