// Stand-in for lib_zxing's com.uuzuche.lib_zxing.activity.ZXingLibrary (not served):
// initDisplayOpinion(Context) records the screen size and density that the scanner view sizes
// itself by.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.util.DisplayMetrics;

public class ZXingLibrary {
    static float density = 1f;
    static int screenWidthPx;
    static int screenHeightPx;

    public static void initDisplayOpinion(Context context) {
        if (context == null) return;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        density = dm.density;
        screenWidthPx = dm.widthPixels;
        screenHeightPx = dm.heightPixels;
    }
}
