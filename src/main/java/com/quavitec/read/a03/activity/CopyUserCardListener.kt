/*
 * On click, copies the text of the activity's user_card view to the system clipboard, then shows a
 * short toast with what the clipboard now holds.
 */
package com.quavitec.read.a03.activity

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.quavitec.read.a03.R

class CopyUserCardListener(private val activity: OrderBankCardActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val cmb = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        if (cmb != null) {
            val userCard: TextView = activity.findViewById(R.id.user_card)
            cmb.text = userCard.text.toString()
        }
        // This runs even if no clipboard service was found. In that case cmb?.text is null, and
        // the string concatenation prints it as null.
        Toast.makeText(activity.baseContext, "复制 " + cmb?.text, Toast.LENGTH_SHORT).show()
    }
}
