/*
 * Holds the current session tag, which is created lazily, and copies each new tag into the app
 * events' category tag.
 */
package com.valvonex.skynet.statistics.util;

import com.valvonex.skynet.statistics.events.AppEventReporter;

/**
 * The session tag: made on first use, kept until reset() (a return from a background stay longer
 * than the session timeout). A new session tag is also the app events' tag, so the app's gated
 * events (logEventWithMap, logPageEvent) belong to the session until a logEvent starts a new one.
 */
public class TagUtil {
    private static String tag;

    /**
     * Shares the class lock with reset(), so two threads calling this first never create two
     * different tags.
     */
    public static synchronized String getTag() {
        if (tag == null) {
            reset();
        }
        return tag;
    }

    public static synchronized void reset() {
        tag = IdUtil.generateId("session");
        // Runs under the same lock as the assignment, so no caller sees the session tag and the
        // app category tag disagree.
        CategoryTagUtil.setTag(AppEventReporter.CATEGORY, tag);
    }
}
