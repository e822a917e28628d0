package com.quavitec.read.a03.activity

import android.view.View
import android.widget.PopupWindow

class PopupDismissClickListener2(private val window: PopupWindow) : View.OnClickListener {

    /**
     * Any click on the attached view closes the given popup window.
     */
    override fun onClick(v: View?) {
        window.dismiss()
    }
}
