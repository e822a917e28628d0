/*
 * Click listener that closes the CustomDialog given at construction, whichever view was clicked.
 */
package com.quavitec.read.a03.fragment

import android.view.View
import com.quavitec.read.a03.view.CustomDialog

class DialogCancelListener
/**
 * 构造方法
 *
 * @param dialog 传入对应dialog.
 */
(private val dialog: CustomDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
