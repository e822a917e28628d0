/*
 * Forwards each click to the verify-code activity's submit method.
 */
package com.quavitec.read.a03.activity

import android.view.View

internal class VerifyCodeActionListener(
    private val activity: VerifyCodeActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.submit()
    }
}
