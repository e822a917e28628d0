/*
 * Shows short toasts on the application context so that callers need no Activity; every alias
 * leads to show(String).
 */
package com.quavitec.read.a03.util

import android.support.annotation.StringRes
import android.widget.Toast
import com.quavitec.read.a03.MyApplication

/** Short toasts from anywhere, on the application's context. */
object ToastUtils {
    /** The same object, for callers that write `ToastUtils.helper.show(..)`. */
    val helper: ToastUtils get() = this

    /** Shows [message]; an empty message shows nothing. */
    fun show(message: String?) {
        if (message.isNullOrEmpty()) return
        Toast.makeText(MyApplication.context(), message, Toast.LENGTH_SHORT).show()
    }

    /**
     * The resolved text passes the same empty check, so an empty string resource shows nothing.
     */
    fun show(@StringRes resId: Int) = show(MyApplication.context().getString(resId))

    fun showToast(message: String?) = show(message)
    fun showShort(message: String?) = show(message)
    fun showToastShort(message: String?) = show(message)
    fun toast(message: String?) = show(message)
}
