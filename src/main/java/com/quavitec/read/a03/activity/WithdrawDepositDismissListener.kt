/*
 * Closes the PopupWindow it was given whenever its view is clicked.
 */
package com.quavitec.read.a03.activity

import android.view.View
import android.widget.PopupWindow

internal class WithdrawDepositDismissListener(
    private val window: PopupWindow
) : View.OnClickListener {
    override fun onClick(v: View?) {
        window.dismiss()
    }
}
