/*
 * Writes debug and error lines to logcat under one fixed tag.
 */
package com.valvonex.utils;

import android.util.Log;

/**
 * Log lines of the valvonex modules, under one tag.
 */
public class Logger {
    private static final String TAG = "valvonex";

    public static void log(String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
