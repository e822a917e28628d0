/*
 * Reads and writes strings in a private SharedPreferences file through one shared instance.
 */
package com.quavitec.read.a03.cache

import android.content.Context
import com.quavitec.read.a03.MyApplication

/** Small strings kept across restarts (SharedPreferences "cache_manager"). */
class CacheManager private constructor() {
    private val prefs get() = MyApplication.context().getSharedPreferences("cache_manager", Context.MODE_PRIVATE)

    /**
     * apply() writes to disk in the background; a null value removes the key, so get then returns
     * null.
     */
    fun put(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    fun get(key: String): String? = prefs.getString(key, null)

    companion object {
        private val instance = CacheManager()

        @JvmStatic
        fun getInstance(): CacheManager = instance
    }
}
