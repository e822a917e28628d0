// Stand-in for the wangnan utilities' com.wangnan.library.util.DimensionUtil (not served):
// dp <-> px by the screen density, rounded to the nearest pixel.
package com.wangnan.library.util;

import android.content.Context;

public class DimensionUtil {
    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int px2dp(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
