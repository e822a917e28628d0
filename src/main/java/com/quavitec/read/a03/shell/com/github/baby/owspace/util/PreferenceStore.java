/*
 * Keeps the application context in a static field and opens the same private preferences file on
 * each call, so save and get share one store across every activity.
 */
package com.quavitec.read.a03.shell.com.github.baby.owspace.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The reading app's key-value settings ("login", "name", "push"), in SharedPreferences
 * named {@link #NAME}. The shell's activities call {@link #init} before anything is saved.
 */
public final class PreferenceStore {
    public static final String NAME = "owspace";
    private static Context context;

    private PreferenceStore() {
    }

    public static void init(Context c) {
        // The application context outlives any activity passed in; before the first init, prefs()
        // dereferences a null context.
        context = c.getApplicationContext();
    }

    public static void save(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String get(String key, String fallback) {
        return prefs().getString(key, fallback);
    }

    private static SharedPreferences prefs() {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
