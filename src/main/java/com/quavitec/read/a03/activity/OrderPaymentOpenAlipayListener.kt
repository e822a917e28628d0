package com.quavitec.read.a03.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast

internal class OrderPaymentOpenAlipayListener(
    private val activity: OrderPaymentActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {

        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("alipayqr://platformapi/startapp?saId=20000116")
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // startActivity throws when nothing on the device handles this scheme, and the catch turns
        // that into the toast instead of a crash.
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(
                activity,
                "没有匹配的APP，请下载安装",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
