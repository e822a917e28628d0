/*
 * Switches the payment screen to the manual-transfer tab. It shows cl_hand, hides cl_qrcode, swaps
 * the two tab label colours and moves the underline. It mirrors OrderPaymentShowQrcodeListener and
 * must reverse every change that listener makes, including the hint text and the hint's click
 * listener.
 */
package com.quavitec.read.a03.activity

import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.quavitec.read.a03.R

internal class OrderPaymentShowHandListener(
    private val activity: OrderPaymentActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.findViewById<ConstraintLayout>(R.id.cl_hand).visibility = View.VISIBLE
        activity.findViewById<FrameLayout>(R.id.cl_qrcode).visibility = View.GONE
        activity.findViewById<TextView>(R.id.tv_qrcode)
            .setTextColor(activity.resources.getColor(R.color.deep_gray))
        activity.findViewById<TextView>(R.id.tv_hand)
            .setTextColor(activity.resources.getColor(R.color.text_color))
        // INVISIBLE rather than GONE keeps the underline's space, so the tab row does not shift
        // when switching.
        activity.findViewById<TextView>(R.id.qrcode_bottom).visibility = View.INVISIBLE
        activity.findViewById<TextView>(R.id.hand_bottom).visibility = View.VISIBLE
        activity.findViewById<TextView>(R.id.tv_transfer_hint).text = "复制信息，启动支付宝后输入"
        // Clearing the listener stops a tap on the hint from still triggering the QR image click
        // installed by the QR tab.
        activity.findViewById<TextView>(R.id.tv_transfer_hint).setOnClickListener(null)
    }
}
