package com.quavitec.read.a03.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast

internal class OrderPayWechatOpenAppListener(
    private val activity: OrderPayWechatActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("weixin://"))
        // Starting in a new task keeps the launched app out of this screen's task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // startActivity throws when no installed app handles the scheme, and the catch turns that
        // into the toast.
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
