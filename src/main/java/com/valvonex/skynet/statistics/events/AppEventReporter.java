/*
 * An eagerly created singleton whose only own behaviour is the category it gives
 * BaseEventReporter. CATEGORY is public so other code can refer to this reporter's category.
 */
package com.valvonex.skynet.statistics.events;

/**
 * Reporter of the app's own events (screens, buttons, sign-up steps).
 */
public class AppEventReporter extends BaseEventReporter {
    public static final String CATEGORY = "app";

    private static final AppEventReporter instance = new AppEventReporter();

    private AppEventReporter() {
    }

    public static AppEventReporter getInstance() {
        return instance;
    }

    @Override
    protected String getCategory() {
        return CATEGORY;
    }
}
