/*
 * Reads dates in the Chinese locale and default time zone without ever throwing; the epoch is
 * returned for empty or unparsable text.
 */
package com.quavitec.read.a03.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    /** [text] read in [pattern]; the epoch (time 0) when it is empty or does not match. */
    fun parse(text: String?, pattern: String): Date {
        if (text.isNullOrEmpty()) return Date(0)
        return try {
            SimpleDateFormat(pattern, Locale.CHINA).parse(text) ?: Date(0)
        } catch (e: java.text.ParseException) {
            Date(0)
        }
    }
}
