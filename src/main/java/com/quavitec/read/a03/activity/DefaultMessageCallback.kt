/*
 * When the CommonDialog reports it is ready, sets its title view, if there is one, to the
 * customer_service_activity_make_sure_tip string resource.
 */
package com.quavitec.read.a03.activity

import com.quavitec.read.a03.R
import com.quavitec.read.a03.view.CommonDialog

class DefaultMessageCallback(private val dialog: CommonDialog) : CommonDialog.ReadyCallback {

    override fun onReady() {
        dialog.titleView?.also {
            it.setText(R.string.customer_service_activity_make_sure_tip)
        }
    }
}
