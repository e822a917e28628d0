/*
 * Builds the collector's URLs from the server URL, which is normalised once to end in a slash.
 */
package com.valvonex.skynet.statistics.util;

import com.valvonex.skynet.statistics.Statistics;

/**
 * The collector's endpoints under the configured server URL.
 */
public class ConfigUtil {
    private static String baseUrl;

    public static void setUp(String serverUrl) {
        // E.g. ".../api" becomes ".../api/", which makes the report URL
        // ".../api/statistics/events". A URL already ending in "/" is kept as is. serverUrl must
        // not be null.
        baseUrl = serverUrl.endsWith("/") ? serverUrl : serverUrl + "/";
    }

    /**
     * Batches of events are POSTed here as a JSON array.
     */
    public static String getReportUrl() {
        return base() + "statistics/events";
    }

    /**
     * The fingerprint data of a device id is read from here.
     */
    public static String getFingerPrintUrl() {
        return base() + "statistics/fingerprint";
    }

    private static String base() {
        // Filled lazily from the config on first use; a later setUp() call replaces it.
        if (baseUrl == null) {
            setUp(Statistics.getStatisticsConfig().getServerUrl());
        }
        return baseUrl;
    }
}
