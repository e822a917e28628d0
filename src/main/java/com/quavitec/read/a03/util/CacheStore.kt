/*
 * Stores text entries and PNG entries as files in a CacheStore folder inside the cache directory.
 * Each file is named by the key's hash and its kind, so a string and a bitmap under the same key
 * never collide. The companion keeps one store and hands it out again as long as the cache
 * directory matches.
 */
package com.quavitec.read.a03.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

/**
 * The app's cache: strings (JSON of screens shown before fresh data comes) and bitmaps (video
 * frames), one file per key in the app's cache directory, so they survive a restart until the
 * system clears the cache. One store per process ([get]/[getInstance] give the same).
 */
class CacheStore private constructor(private val dir: File) {

    /**
     * Files are named by the key's hash in hex: "abc" hashes to 96354, so its text goes to
     * "17862.txt"; keys with equal hashes share a file.
     */
    private fun file(key: String, kind: String) = File(dir, Integer.toHexString(key.hashCode()) + kind)

    fun put(key: String, value: String?) {
        val file = file(key, ".txt")
        // A null value deletes the entry; mkdirs runs before writing because the system may have
        // removed the folder.
        if (value == null) file.delete() else dir.mkdirs().also { file.writeText(value) }
    }

    fun putString(key: String, value: String?) = put(key, value)

    fun getAsString(key: String): String? = file(key, ".txt").takeIf { it.isFile }?.readText()

    fun getString(key: String): String? = getAsString(key)

    /** Keeps [bitmap] as PNG under [key]; a null key or bitmap keeps nothing. */
    fun put(key: String?, bitmap: Bitmap?) {
        if (key == null || bitmap == null) return
        dir.mkdirs()
        // PNG is lossless, so the quality of 100 has no effect; use closes the stream even if
        // compress throws.
        file(key, ".png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The bitmap kept under [key], or null. */
    fun get(key: String?): Bitmap? =
        key?.let { file(it, ".png") }?.takeIf { it.isFile }?.let { BitmapFactory.decodeFile(it.path) }

    companion object {
        /** The cache key of the app's download link, which the share links carry. */
        const val HOME_BOTTOM_INFO = "homeBottomInfo"

        private var store: CacheStore? = null

        @JvmStatic
        @Synchronized
        fun get(context: Context?): CacheStore {
            val dir = File(context!!.applicationContext.cacheDir, "CacheStore")
            return store?.takeIf { it.dir == dir } ?: CacheStore(dir).also { store = it }
        }

        @JvmStatic
        fun getInstance(context: Context?): CacheStore = get(context)

        @JvmStatic
        fun getHomeBottomInfo(): String? = store?.getAsString(HOME_BOTTOM_INFO)
    }
}
