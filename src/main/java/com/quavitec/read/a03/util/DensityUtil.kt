/*
 * Converts dp to pixels under several names that all share one rounding rule.
 */
package com.quavitec.read.a03.util

import android.content.Context
import android.content.res.Resources

/** dp to pixels, rounded to the nearest pixel (the system's density without a context). */
object DensityUtil {
    fun dp2px(context: Context?, dp: Float): Int {
        val density = (context?.resources ?: Resources.getSystem()).displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5
        // + 0.5, so 28 px.
        return (dp * density + 0.5f).toInt()
    }

    fun dip2px(context: Context?, dp: Float): Int = dp2px(context, dp)
    fun dpToPx(context: Context?, dp: Float): Int = dp2px(context, dp)
    fun dipToPx(context: Context?, dp: Float): Int = dp2px(context, dp)
}
