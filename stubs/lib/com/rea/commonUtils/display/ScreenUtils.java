// Stand-in for com.rea.commonUtils.display.ScreenUtils (the rea common utilities, not served):
// the screen height in pixels.
package com.rea.commonUtils.display;

import android.content.Context;

public class ScreenUtils {
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
