// Stand-in for the wangnan utilities' com.wangnan.library.util.SPUtils (not served): values kept in
// the app's default SharedPreferences ("<package>_preferences").
package com.wangnan.library.util;

import android.content.Context;

public class SPUtils {
    public static void putInt(String key, int value, Context context) {
        context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .edit().putInt(key, value).apply();
    }
}
