/*
 * Dismisses the given popup when clicked; the recharge payment popup's close icon uses it.
 */
package com.quavitec.read.a03.fragment.recharge

import android.view.View
import android.widget.PopupWindow

internal class PopupCloseListener(private val popupWindow: PopupWindow) : View.OnClickListener {

    override fun onClick(v: View?) {
        popupWindow.dismiss()
    }
}
