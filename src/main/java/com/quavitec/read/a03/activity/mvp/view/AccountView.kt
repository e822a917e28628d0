/*
 * Declares the callbacks an account screen receives. Each response type arrives through its own
 * method, and setLoading adds a loading flag on top of the toast, loading and dialog handling
 * inherited from BaseView.
 */
package com.quavitec.read.a03.activity.mvp.view

import com.quavitec.read.a03.data.response.GetBalanceResponse
import com.quavitec.read.a03.data.response.PromotionsStatusResponse
import com.quavitec.read.a03.data.response.TravelResponse
import com.quavitec.read.a03.data.response.VipPremiumsReponse
import com.quavitec.read.a03.data.response.VipVisitResponse
import com.quavitec.read.a03.data.response.XMRateResponse

interface AccountView : BaseView {
    fun showXmRate(response: XMRateResponse)//洗码汇率
    /**
     * Takes the same XMRateResponse as showXmRate, and the interface sets no order between the
     * two.
     */
    fun updateXmRate(response: XMRateResponse)//洗码汇率
    fun showVipPremiums(response: VipPremiumsReponse)//vip晋级礼金
    fun updateVipPremiums(response: VipPremiumsReponse)
    fun showTravel(response: TravelResponse)
    fun showPromotionsStatus(response: PromotionsStatusResponse)
    fun showVipPremiumDetail(response: VipPremiumsReponse)//vip晋级礼金
    fun showAccountBalance(response: GetBalanceResponse)//用户余额
    fun showVipVisit(response: VipVisitResponse)
    fun setLoading(loading: Boolean)
}
