/*
 * Promo screen callbacks: the list, appended list and detail methods each take a MyPromoResponse,
 * while finishPromoLoad carries no data.
 */
package com.quavitec.read.a03.activity.mvp.view

import com.quavitec.read.a03.data.response.MyPromoResponse

interface MyPromoView : BaseView {
    fun showPromos(response: MyPromoResponse)
    fun appendPromos(response: MyPromoResponse)
    fun finishPromoLoad()
    fun showPromoDetail(response: MyPromoResponse)
}
