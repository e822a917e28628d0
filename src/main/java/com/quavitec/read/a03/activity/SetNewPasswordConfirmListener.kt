/*
 * Dismisses its CustomDialog on click; despite the confirm name, nothing else is done.
 */
package com.quavitec.read.a03.activity

import android.view.View
import com.quavitec.read.a03.view.CustomDialog

internal class SetNewPasswordConfirmListener(
    private val dialog: CustomDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
