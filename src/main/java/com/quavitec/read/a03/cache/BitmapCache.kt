/*
 * Process-wide memory cache of decoded bitmaps keyed by URL; null keys or values are ignored.
 */
package com.quavitec.read.a03.cache

import android.graphics.Bitmap
import android.util.LruCache

/** Pictures in memory by their URL, up to an eighth of the heap; the least used go first. */
class BitmapCache private constructor() {
    /**
     * The limit and sizeOf are both in KB, rounded down: with a 256 MB heap the limit is 32768 KB,
     * and a 1080x1920 ARGB_8888 bitmap counts as 8100 KB.
     */
    private val cache = object : LruCache<String, Bitmap>((Runtime.getRuntime().maxMemory() / 8 / 1024).toInt()) {
        override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount / 1024
    }

    fun getBitmap(url: String?): Bitmap? = url?.let { cache.get(it) }

    fun putBitmap(url: String?, bitmap: Bitmap?) {
        if (url != null && bitmap != null) cache.put(url, bitmap)
    }

    companion object {
        private val instance = BitmapCache()

        @JvmStatic
        fun getInstance(): BitmapCache = instance
    }
}
