/*
 * Ignores every popup dismissal; the single shared instance can be reused wherever a listener is
 * required.
 */
package com.quavitec.read.a03.activity

import android.widget.PopupWindow

object NoOpDismissListener : PopupWindow.OnDismissListener {

    override fun onDismiss() { }
}
