/*
 * Closes the wrapped PopupWindow on click; the clicked view itself is ignored.
 */
package com.quavitec.read.a03.fragment

import android.view.View
import android.widget.PopupWindow

internal class PopupCloseListener(
    private val window: PopupWindow
) : View.OnClickListener {
    override fun onClick(v: View?) {
        window.dismiss()
    }
}
