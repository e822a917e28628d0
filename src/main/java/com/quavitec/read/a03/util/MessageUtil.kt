package com.quavitec.read.a03.util

import android.support.annotation.StringRes
import android.widget.Toast
import com.quavitec.read.a03.MyApplication

/** Messages for the presenters: texts from the resources and toasts, optionally placed. */
object MessageUtil {
    fun getString(@StringRes resId: Int): String = MyApplication.context().getString(resId)

    fun show(message: String?) = ToastUtils.show(message)

    @Suppress("UNUSED_PARAMETER_TYPE", "unused")
    fun <T> showToast(message: String?) = ToastUtils.show(message)

    /** A toast at [gravity] (for instance Gravity.BOTTOM, 80). */
    @Suppress("unused")
    fun <T> showToastWithGravity(message: String?, gravity: Int) {
        if (message.isNullOrEmpty()) return
        val toast = Toast.makeText(MyApplication.context(), message, Toast.LENGTH_SHORT)
        toast.setGravity(gravity, 0, 0)
        toast.show()
    }
}
