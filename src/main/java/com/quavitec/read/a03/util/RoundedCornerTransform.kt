/*
 * Paints the source through a bitmap shader into a rounded rectangle of the same size, taking the
 * bitmap from Glide's pool when one is free; the requested output size is not used.
 */
package com.quavitec.read.a03.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

/**
 * Glide 3: draws the picture with its four corners rounded by [radiusDp]. [tag] tells transforms
 * apart in Glide's cache (callers give each use its own number).
 */
open class RoundedCornerTransform(context: Context, radiusDp: Int, private val tag: Int) : BitmapTransformation(context) {
    /**
     * The radius is fixed in pixels at construction: 8 dp at density 3 gives 24 px.
     */
    private val radius = DensityUtil.dp2px(context, radiusDp.toFloat()).toFloat()

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val result = pool.get(toTransform.width, toTransform.height, Bitmap.Config.ARGB_8888)
            ?: Bitmap.createBitmap(toTransform.width, toTransform.height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // CLAMP never repeats the image because the rectangle matches the source exactly.
        paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val rect = RectF(0f, 0f, toTransform.width.toFloat(), toTransform.height.toFloat())
        Canvas(result).drawRoundRect(rect, radius, radius, paint)
        return result
    }

    /**
     * Glide's cache keys results by this id, so transforms with equal radius and tag share cached
     * output.
     */
    override fun getId(): String = "RoundedCornerTransform($radius,$tag)"
}
