package com.quavitec.read.a03.activity

import android.view.View
import com.quavitec.read.a03.view.CustomDialog

class DialogClickListener2(private val dialog: CustomDialog) : View.OnClickListener {

    /**
     * Any click on the attached view closes the given dialog.
     */
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
