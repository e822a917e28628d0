// Stand-in for com.rea.commonUtils.util.ScreenUtils (the rea common utilities, not served):
// the screen size in pixels.
package com.rea.commonUtils.util;

import android.content.Context;

public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
