/*
 * Dismisses the given CustomDialog when clicked; it serves as the back-confirm dialog's cancel
 * button.
 */
package com.quavitec.read.a03.view

import android.view.View

/**
 * @Describe 取消，关闭弹窗
 */
internal class BackConfirmCancelListener(private val dialog: CustomDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
