/*
 * Puts the number_card view's current text on the system clipboard for the payment screen and
 * confirms it with a short toast of the clipboard contents.
 */
package com.quavitec.read.a03.activity

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.quavitec.read.a03.R

internal class OrderPaymentCopyNumberCardListener(
    private val activity: OrderPaymentActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val clipboard: ClipboardManager? =
            activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        clipboard?.text = activity.findViewById<TextView>(R.id.number_card).text.toString()
        Toast.makeText(activity.baseContext, "复制 " + clipboard?.text, Toast.LENGTH_SHORT).show()
    }
}
