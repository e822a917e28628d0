// Stand-in for com.rea.commonUtils.display.DisplayUtils (the rea common utilities, not served):
// the screen width in pixels.
package com.rea.commonUtils.display;

import android.content.Context;

public class DisplayUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
