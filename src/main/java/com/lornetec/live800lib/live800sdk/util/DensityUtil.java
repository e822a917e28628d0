/*
 * Reads the display metrics of the given context's resources. dip2px multiplies by the density and
 * adds 0.5 before truncating, so 10 dp at density 2.75 gives 28 px.
 */
package com.lornetec.live800lib.live800sdk.util;

import android.content.Context;

/** Screen size in px, and dp to px. */
public class DensityUtil {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
