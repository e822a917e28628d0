/*
 * A process-wide map from each reporter category to its current tag, usable from several threads
 * at once.
 */
package com.valvonex.skynet.statistics.util;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The current tag of each reporter category.
 */
public class CategoryTagUtil {
    private static final ConcurrentHashMap<String, String> tags = new ConcurrentHashMap<>();

    public static void setTag(String category, String tag) {
        // ConcurrentHashMap rejects nulls, so both category and tag must be non-null.
        tags.put(category, tag);
    }

    public static String getTag(String category) {
        // Returns null for a category that was never tagged.
        return tags.get(category);
    }
}
