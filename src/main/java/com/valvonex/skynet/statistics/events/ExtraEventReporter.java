/*
 * An eagerly created singleton that differs from its base only by its category, "extra". Unlike
 * AppEventReporter, it exposes no constant for that category.
 */
package com.valvonex.skynet.statistics.events;

/**
 * Reporter of events outside the app's own flow (games, promotions, web pages).
 */
public class ExtraEventReporter extends BaseEventReporter {
    private static final ExtraEventReporter instance = new ExtraEventReporter();

    private ExtraEventReporter() {
    }

    public static ExtraEventReporter getInstance() {
        return instance;
    }

    @Override
    protected String getCategory() {
        return "extra";
    }
}
