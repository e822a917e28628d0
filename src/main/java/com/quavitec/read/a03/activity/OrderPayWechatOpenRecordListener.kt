/*
 * Opens TradingRecordActivity, then finishes the WeChat payment screen so that Back from the
 * record list does not return to it.
 */
package com.quavitec.read.a03.activity

import android.content.Intent
import android.view.View

internal class OrderPayWechatOpenRecordListener(
    private val activity: OrderPayWechatActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {

        val intent = Intent()
        intent.setClass(activity.baseContext, TradingRecordActivity::class.java)
        activity.startActivity(intent)
        activity.finish()
    }
}
