/*
 * Wraps resource strings and toasts, all on the application context.
 */
package com.quavitec.read.a03.util

import android.support.annotation.StringRes
import android.widget.Toast
import com.quavitec.read.a03.MyApplication

/**
 * Messages for the presenters: texts from the resources and toasts, optionally placed. The type
 * parameter of the toasts is the caller's and unused.
 */
object MessageUtil {
    fun getString(@StringRes resId: Int): String = MyApplication.context().getString(resId)

    fun show(message: String?) = ToastUtils.show(message)

    fun <T> showToast(message: String?) = ToastUtils.show(message)

    /** A toast at [gravity] (for instance Gravity.BOTTOM, 80). */
    fun <T> showToastWithGravity(message: String?, gravity: Int) {
        // Null or empty text shows nothing, as in ToastUtils.show.
        if (message.isNullOrEmpty()) return
        val toast = Toast.makeText(MyApplication.context(), message, Toast.LENGTH_SHORT)
        // Zero offsets place the toast right at the gravity edge.
        toast.setGravity(gravity, 0, 0)
        toast.show()
    }
}
