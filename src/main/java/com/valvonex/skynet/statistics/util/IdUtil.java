/*
 * Makes unique ids and reads the configured channel.
 */
package com.valvonex.skynet.statistics.util;

import com.valvonex.skynet.statistics.Statistics;

import java.util.UUID;

public class IdUtil {
    /**
     * A new unique id naming its category, e.g. "LoginProcedure-3f2a...".
     */
    public static String generateId(String category) {
        // The UUID loses its four hyphens, leaving 32 hex digits after the category and one
        // hyphen.
        return category + "-" + UUID.randomUUID().toString().replace("-", "");
    }

    public static String getChannel() {
        String channel = Statistics.getStatisticsConfig().getChannel();
        // A channel that is not configured becomes an empty string.
        return channel == null ? "" : channel;
    }
}
