/*
 * Writes debug and info log lines.
 */
package com.quavitec.read.a03.util

import android.util.Log

/** The app's log lines, under the tag "A03" unless a tag is given. */
object LogUtil {
    private const val TAG = "A03"

    fun debug(message: String?) = debug(TAG, message)

    fun debug(tag: String, message: String?) {
        // A null message is written as the text "null", so every call leaves a line.
        Log.d(tag, message ?: "null")
    }

    fun log(message: String?) = log(TAG, message)

    fun log(tag: String, message: String?) {
        Log.i(tag, message ?: "null")
    }
}
