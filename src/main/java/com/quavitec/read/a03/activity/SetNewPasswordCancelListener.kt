/*
 * Dismisses the CustomDialog it holds on any click, without any other action.
 */
package com.quavitec.read.a03.activity

import android.view.View
import com.quavitec.read.a03.view.CustomDialog

internal class SetNewPasswordCancelListener(
    private val dialog: CustomDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
