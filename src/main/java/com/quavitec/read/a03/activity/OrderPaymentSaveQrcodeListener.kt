/*
 * Handles a tap on the QR hint text by calling performClick on the iv_qrcode image, so the work is
 * done by whatever listener the activity set on that image. It reaches the activity through the
 * show-QR listener that created it.
 */
package com.quavitec.read.a03.activity

import android.view.View
import android.widget.ImageView
import com.quavitec.read.a03.R

internal class OrderPaymentSaveQrcodeListener(
    private val showListener: OrderPaymentShowQrcodeListener
) : View.OnClickListener {
    override fun onClick(v: View?) {
        showListener.activity.findViewById<ImageView>(R.id.iv_qrcode).performClick()
    }
}
