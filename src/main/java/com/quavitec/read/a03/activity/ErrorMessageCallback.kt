/*
 * When the CommonDialog is ready, puts the error message from the head of the given
 * RemainOrderResponse into the dialog's title view, if there is one.
 */
package com.quavitec.read.a03.activity

import com.quavitec.read.a03.data.response.RemainOrderResponse
import com.quavitec.read.a03.view.CommonDialog

class ErrorMessageCallback(
    private val response: RemainOrderResponse,
    private val dialog: CommonDialog
) : CommonDialog.ReadyCallback {

    override fun onReady() {
        dialog.titleView?.also {
            it.text = response.head.errMsg
        }
    }
}
