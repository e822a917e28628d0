/*
 * Forwards each click on its view to the WeChat payment activity's confirmPayment method.
 */
package com.quavitec.read.a03.activity

import android.view.View

internal class OrderPayWechatActionListener(
    private val activity: OrderPayWechatActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.confirmPayment()
    }
}
