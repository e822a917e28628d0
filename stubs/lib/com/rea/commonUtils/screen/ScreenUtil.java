// Stand-in for com.rea.commonUtils.screen.ScreenUtil (the rea common utilities, not served):
// the screen width in pixels.
package com.rea.commonUtils.screen;

import android.content.Context;

public class ScreenUtil {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
