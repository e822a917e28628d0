/*
 * Switches the payment screen to the QR tab. It shows cl_qrcode, hides cl_hand, moves the
 * underline, swaps the tab colours and sets the hint to a save prompt. It then makes the hint
 * clickable through OrderPaymentSaveQrcodeListener, which clicks the QR image.
 * OrderPaymentShowHandListener undoes each of these changes.
 */
package com.quavitec.read.a03.activity

import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.quavitec.read.a03.R

internal class OrderPaymentShowQrcodeListener(
    val activity: OrderPaymentActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.findViewById<ConstraintLayout>(R.id.cl_hand).visibility = View.GONE
        activity.findViewById<FrameLayout>(R.id.cl_qrcode).visibility = View.VISIBLE
        activity.findViewById<TextView>(R.id.qrcode_bottom).visibility = View.VISIBLE
        activity.findViewById<TextView>(R.id.hand_bottom).visibility = View.INVISIBLE
        activity.findViewById<TextView>(R.id.tv_qrcode)
            .setTextColor(activity.resources.getColor(R.color.text_color))
        activity.findViewById<TextView>(R.id.tv_hand)
            .setTextColor(activity.resources.getColor(R.color.deep_gray))
        activity.findViewById<TextView>(R.id.tv_transfer_hint).text = "点击保存二维码"
        // Each switch to this tab installs a fresh save listener, replacing any earlier one on the
        // hint.
        activity.findViewById<TextView>(R.id.tv_transfer_hint).setOnClickListener(
            OrderPaymentSaveQrcodeListener(
                this
            )
        )
    }
}
