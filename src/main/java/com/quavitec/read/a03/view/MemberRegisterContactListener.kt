/*
 * Click handler for the registration prompt's contact button. It passes its Activity to
 * AmountFormatter.openCustomerService and does not close the dialog.
 */
package com.quavitec.read.a03.view

import android.app.Activity
import android.view.View
import com.quavitec.read.a03.util.AmountFormatter

/**
 * @Describe 联系客服
 */
internal class MemberRegisterContactListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View) {
        AmountFormatter.openCustomerService(activity)
    }
}
