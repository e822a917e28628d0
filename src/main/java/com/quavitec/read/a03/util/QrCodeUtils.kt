/*
 * Builds a square QR bitmap with the ZXing helper, passing no logo.
 */
package com.quavitec.read.a03.util

import android.graphics.Bitmap
import com.uuzuche.lib_zxing.activity.CodeUtils

object QrCodeUtils {
    /** A [size] x [size] QR code of [content]; null for empty content or a size of 0. */
    fun createQrCode(content: String?, size: Int): Bitmap? = CodeUtils.createImage(content, size, size, null)
}
