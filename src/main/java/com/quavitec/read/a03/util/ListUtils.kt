/*
 * Joins list items using each item's toString.
 */
package com.quavitec.read.a03.util

object ListUtils {
    /** The items' texts joined by [separator]; "" for a null or empty list. */
    fun join(list: List<*>?, separator: String): String = list?.joinToString(separator) ?: ""
}
