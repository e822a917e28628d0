// Stand-in for com.rea.commonUtils.util.DisplayUtil (the rea common utilities, not served):
// the screen height in pixels.
package com.rea.commonUtils.util;

import android.content.Context;

public class DisplayUtil {
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
