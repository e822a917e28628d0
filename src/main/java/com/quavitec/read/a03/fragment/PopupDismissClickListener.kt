/*
 * Closes the given PopupWindow whenever the view it is attached to is clicked.
 */
package com.quavitec.read.a03.fragment

import android.view.View
import android.widget.PopupWindow

internal class PopupDismissClickListener(private val window: PopupWindow) : View.OnClickListener {
    override fun onClick(view: View) {
        this.window.dismiss()
    }
}
