/*
 * Focus listener that logs the "phoneblank" statistics event each time its view gains focus. Focus
 * loss and the view itself are ignored.
 */
package com.quavitec.read.a03.fragment

import android.view.View

import com.valvonex.skynet.statistics.Statistics

internal object PhoneNumberFocusListener : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            Statistics.getAppReporter().logEventWithMap("phoneblank",
                "访问", "其他", "其他指标",
                "访问", emptyMap())
        }
    }
}
