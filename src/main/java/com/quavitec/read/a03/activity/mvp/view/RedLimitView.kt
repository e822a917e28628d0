/*
 * Red-limit screen callbacks: one method shows the RedLimitedResponse, and two take a
 * ModifyLimitRedResponse, one to show it and one to update it.
 */
package com.quavitec.read.a03.activity.mvp.view

import com.quavitec.read.a03.data.response.ModifyLimitRedResponse
import com.quavitec.read.a03.data.response.RedLimitedResponse

interface RedLimitView : BaseView {
    fun showRedLimit(response: RedLimitedResponse)
    fun showModifyLimit(response: ModifyLimitRedResponse)
    fun updateModifyLimit(response: ModifyLimitRedResponse)
}
