/*
 * On click, starts TradingRecordActivity and finishes the given OrderBankCardActivity, so pressing
 * back does not return to it.
 */
package com.quavitec.read.a03.activity

import android.content.Intent
import android.view.View

class OpenTradingRecordListener(private val activity: OrderBankCardActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val intent = Intent()
        intent.setClass(activity.baseContext, TradingRecordActivity::class.java)
        activity.startActivity(intent)
        activity.finish()
    }
}
