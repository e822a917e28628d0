/*
 * Copies the text currently shown in the number_card view to the system clipboard, then shows a
 * short toast that echoes whatever the clipboard holds afterwards.
 */
package com.quavitec.read.a03.activity

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.quavitec.read.a03.R

internal class OrderPayWechatCopyCardNumberListener(
    private val activity: OrderPayWechatActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val clipboard: ClipboardManager? =
            activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        clipboard?.text = activity.findViewById<TextView>(R.id.number_card).text.toString()
        Toast.makeText(activity.baseContext, "复制 " + clipboard?.text, Toast.LENGTH_SHORT).show()
    }
}
