package com.quavitec.read.a03.activity

import android.os.Bundle
import com.google.gson.Gson
import com.quavitec.read.a03.R
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.data.request.BaseMsgRequest
import com.quavitec.read.a03.data.request.GetByLoginNameRequest
import com.quavitec.read.a03.data.request.RechargePromoRequest
import com.quavitec.read.a03.data.response.GetByLoginNameResponse
import com.quavitec.read.a03.data.response.QueryPayWaysV3Response
import com.quavitec.read.a03.data.response.RechargePromoResponse
import com.quavitec.read.a03.fragment.recharge.AlipayRechargeFragment
import com.quavitec.read.a03.fragment.recharge.BankRechargeFragment
import com.quavitec.read.a03.fragment.recharge.BaseRechargeFragment
import com.quavitec.read.a03.fragment.recharge.JdRechargeFragment
import com.quavitec.read.a03.fragment.recharge.OnlineRechargeFragment
import com.quavitec.read.a03.fragment.recharge.QuickRechargeVipFragment
import com.quavitec.read.a03.fragment.recharge.WechatRechargeFragment
import com.quavitec.read.a03.util.PayConfigUtil
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

/**
 * Recharge: one fragment of fragment/recharge per pay way, picked in the pay-channel pop-up.
 * The pay ways (queryPayWaysV3), the user's profile with the transfer's verify code
 * (getByLoginName) and the promo banner (queryRechargePromo) load first; then the last pay way
 * used (else the first) shows.
 */
class RechargeActivity : RxAppCompatActivity() {

    /** The pay ways from queryPayWaysV3. */
    var payWays: QueryPayWaysV3Response? = null

    /** The rows of the pay-channel pop-up; itemType 1 rows can be picked. */
    val payTypes: MutableList<QueryPayWaysV3Response.PayTypeObject> = mutableListOf()

    /** The payer's name, kept across the pay-way fragments. */
    var payerName = ""

    /** The row of payTypes picked last; -1 before any. */
    var selectedPayType = -1
        private set

    /** Whether a pop-up of the shown fragment is up. */
    var popupShown = false
        private set

    /** Whether a payment was sent on to the pay page and not yet come back. */
    var payingNow = false
        private set

    private var profile: GetByLoginNameResponse? = null
    private var promo: RechargePromoResponse? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge)
        findViewById<android.view.View>(R.id.recharge_back).setOnClickListener { finish() }
        val service = ApiClient.instance.service
        val profileRequest = GetByLoginNameRequest()
        profileRequest.setInclRealName(1)
        request(service.queryPayWaysV3(BaseMsgRequest())) { ways ->
            request(service.getByLoginName(profileRequest)) { user ->
                profile = user
                request(service.queryRechargePromo(RechargePromoRequest())) { banner ->
                    promo = banner
                    showPayWays(ways)
                }
            }
        }
    }

    /** Fills the pop-up's rows: the last pay way used under a label, then the others under theirs. */
    private fun showPayWays(ways: QueryPayWaysV3Response) {
        payWays = ways
        val list = ways.body.payTypeList
        val last = list.firstOrNull { it.payType == ways.body.lastPayType }
        payTypes.clear()
        if (last != null) {
            payTypes.add(label(0))
            payTypes.add(last)
            payTypes.add(label(2))
        }
        payTypes.addAll(list.filter { it !== last })
        val first = payTypes.indexOfFirst { it.itemType == 1 }
        if (first >= 0) selectPayType(first)
    }

    private fun label(itemType: Int) = QueryPayWaysV3Response.PayTypeObject().also { it.itemType = itemType }

    /** Shows the fragment of row [position]'s pay way (made once, with the loaded data). */
    fun selectPayType(position: Int) {
        selectedPayType = position
        val payType = payTypes[position]
        val tag = "payType" + payType.payType
        val fragments = supportFragmentManager
        val transaction = fragments.beginTransaction()
        fragments.fragments.filter { it is BaseRechargeFragment && it.tag != tag }.forEach { transaction.hide(it) }
        val shown = fragments.findFragmentByTag(tag)
        if (shown != null) {
            transaction.show(shown)
        } else {
            val fragment = fragmentFor(payType.payType)
            val gson = Gson()
            fragment.arguments = Bundle().apply {
                putString("preMsg", gson.toJson(profile))
                putString("payType", gson.toJson(payType))
                putString("promo", gson.toJson(promo))
            }
            transaction.add(R.id.recharge_container, fragment, tag)
        }
        transaction.commitNow()
    }

    /** Transfers to an account: 92 Alipay, 91 WeChat, 90 bank; 1 online banking; the VIP chat; else a pay page (JD and other H5 ways). */
    private fun fragmentFor(payType: Int): BaseRechargeFragment = when {
        PayConfigUtil.isVipPayType(payType) -> QuickRechargeVipFragment()
        payType == 1 -> OnlineRechargeFragment()
        payType == OrderPageActivity.BANK_TRANSFER -> BankRechargeFragment()
        payType == 91 -> WechatRechargeFragment()
        payType == 92 -> AlipayRechargeFragment()
        else -> JdRechargeFragment()
    }

    fun setPopupShowing(showing: Boolean) {
        popupShown = showing
    }

    fun setPaying(paying: Boolean) {
        payingNow = paying
    }

    override fun onResume() {
        super.onResume()
        // Back from a pay page: the order stays unpaid until the platform says otherwise.
        payingNow = false
    }

    /** A transfer fragment's amount list (limits, amounts, depositors) has answered. */
    fun onAmountListLoaded() {
    }
}
