/*
 * Passes every click on its view to OrderBankCardActivity.handleActionClick, along with the
 * activity given at construction.
 */
package com.quavitec.read.a03.activity

import android.view.View

class ActionClickListener(private val activity: OrderBankCardActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        OrderBankCardActivity.handleActionClick(activity)
    }
}
