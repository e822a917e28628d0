/*
 * A PopupWindow dismiss listener that does nothing, shared through one companion instance.
 */
package com.quavitec.read.a03.fragment

import android.widget.PopupWindow

internal class NoOpDismissListener : PopupWindow.OnDismissListener {
    override fun onDismiss() {

    }

    companion object {
        val instance: NoOpDismissListener = NoOpDismissListener()
    }
}
