/*
 * Loads the banks and amount rules of an online pay type, then creates an online order and opens
 * the returned pay page in BrowserActivity. loadOnlineBanks stores its response in onlineBanks,
 * and createOnlineOrder later reads payid and the selected bank from that same object. Banks
 * should therefore be loaded before an order is created. Here Next only reaches the empty
 * openPaymentPopup. Subclasses override it or submitRecharge with a confirm step that calls
 * createOnlineOrder. Both requests stop delivering callbacks once the fragment is destroyed, and
 * view lookups go through a cache that onDestroyView empties.
 */
package com.quavitec.read.a03.fragment.recharge

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.kotlin.bindUntilEvent
import com.quavitec.read.a03.R
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.api.ApiErrorModel
import com.quavitec.read.a03.api.ApiSubscriber
import com.quavitec.read.a03.api.SchedulerTransformers
import com.quavitec.read.a03.data.AmountType
import com.quavitec.read.a03.data.BankInfo
import com.quavitec.read.a03.data.request.CreateOnlineRequest
import com.quavitec.read.a03.data.request.QueryOnlineBanksRequest
import com.quavitec.read.a03.data.response.CreateOnlineResponse
import com.quavitec.read.a03.data.response.OnlineBanksResponse
import com.quavitec.read.a03.hybride.BrowserActivity
import com.quavitec.read.a03.view.MyGrideView

open class BaseOnlineRechargeFragment : BaseRechargeFragment() {

    fun loadOnlineBanks(payType: Int) {

        val request = QueryOnlineBanksRequest()
        request.payType = payType

        // The subscriber is built with activity!!, so this must run while the fragment is
        // attached, or it throws before any request is sent.
        ApiClient.instance.service.queryOnlineBanks(request)
                .compose(SchedulerTransformers.applySchedulers())
                .bindUntilEvent(this, FragmentEvent.DESTROY)
                .subscribe(object : ApiSubscriber<OnlineBanksResponse>(activity!!, true) {

                    // A transport failure does nothing here: Next keeps its state and onlineBanks
                    // keeps its old value.
                    override fun failure(code: Int, apiErrorModel: ApiErrorModel) {}

                    override fun businessFail(response: OnlineBanksResponse) {
                        onBanksError(response)
                    }

                    override fun businessSuccess(response: OnlineBanksResponse) {
                        onBanksLoaded(response)
                    }

                    fun onBanksError(data: OnlineBanksResponse) {
                        // Only this error code shows a toast, but every business failure disables
                        // Next.
                        if (data.head.errCode == "GW_801102") {
                            Toast.makeText(activity as Context, "支付渠道暂不可用，请更换支付渠道或者重试", Toast.LENGTH_SHORT).show()
                        }
                        disableNextButton()
                    }

                    fun onBanksLoaded(data: OnlineBanksResponse) {
                        // Resetting before filling stops a bank index or list from an earlier pay
                        // type leaking in: index 3 chosen from a five-bank list becomes 0 for the
                        // new list.
                        selectedBankIndex = 0
                        bankList = null
                        onlineBanks = data
                        //设置充值限额
                        setAmountLimits(data.body!!.minAmount!!, data.body!!.maxAmount!!)
                        //根据金额类型设置界面样式
                        val amountType = onlineBanks?.body?.amountType
                        // amountType is read with safe calls, and a null value makes
                        // applyAmountType change nothing.
                        applyAmountType(amountType)

                        // A response without a list leaves bankList null, as for other pay types.
                        // Only payType 1 copies entries into BankInfo.
                        if (!data.body!!.bankList.isNullOrEmpty() && payType == 1) {
                            val banks = data.body!!.bankList
                            bankList = ArrayList()
                            for (bean in banks!!) {
                                val bankInfo = BankInfo(bean.bankName, bean.bankCode, bean.bankIcon)
                                bankList!!.add(bankInfo)
                            }

                        }
                    }

                })
    }

    override fun submitRecharge() {
        openPaymentPopup()
    }

    /** Next's confirm pop-up of a pay way that pays on a page (OnlineRechargeFragment's bank pop-up). */
    open fun openPaymentPopup() {
    }

    /**
     * Builds the order from the current payType, the typed amount and the bank data of the last
     * loadOnlineBanks result.
     */
    fun createOnlineOrder() {
        val request = CreateOnlineRequest()
        request.payType = payType.payType
        // The amount must be a whole number (the field takes decimals for transfers): "10.5" is refused.
        request.amount = (findViewById(R.id.et_recharge_amount) as EditText).text.toString().toIntOrNull()
                ?: return Toast.makeText(hostContext, "请输入整数金额", Toast.LENGTH_SHORT).show()
        // payid stays null if banks were never loaded.
        request.payid = onlineBanks?.body?.payid
        // Without banks (not loaded yet, or none for this pay type) no bankNo is sent.
        if (!onlineBanks?.body?.bankList.isNullOrEmpty()) {
            // selectedBankIndex indexes the response's own bankList, not the BankInfo copy. Right
            // after a load it is 0, the first bank.
            request.bankNo = onlineBanks?.body?.bankList!![selectedBankIndex].bankNo
        }

        ApiClient.instance.service.createOnlineOrder(request)
                .compose(SchedulerTransformers.applySchedulers())
                .bindUntilEvent(this, FragmentEvent.DESTROY)
                .subscribe(object : ApiSubscriber<CreateOnlineResponse>(activity!!, true) {

                    override fun failure(code: Int, apiErrorModel: ApiErrorModel) {}

                    override fun businessFail(response: CreateOnlineResponse) {
                        onSubmitError(response)
                    }

                    override fun businessSuccess(response: CreateOnlineResponse) {
                        onSubmitSuccess(response)
                    }

                    fun onSubmitError(data: CreateOnlineResponse) {
                        // For payType 1, this error code gets its own toast. Every other case
                        // shows the server's errMsg. The same code gets a different toast in
                        // loadOnlineBanks.
                        if (payType.payType == 1) {
                            if (data.head.errCode.equals("GW_801102", ignoreCase = false)) {
                                Toast.makeText(hostContext as Context, "存款额度超过限额", Toast.LENGTH_LONG).show()
                            } else {
                                Toast.makeText(hostContext as Context, data.head.errMsg, Toast.LENGTH_LONG).show()
                            }
                        } else {
                            Toast.makeText(hostContext as Context, data.head.errMsg, Toast.LENGTH_LONG).show()
                        }
                    }

                    fun onSubmitSuccess(data: CreateOnlineResponse) {
                        val payUrl = data.body?.payUrl

                        // TextUtils.isEmpty is true for both null and "", so a missing body or URL
                        // ends in the toast.
                        if (!TextUtils.isEmpty(payUrl)) {
                            val intent = Intent(activity as Context, BrowserActivity::class.java)
                            intent.putExtra("param_url", payUrl)
                            intent.putExtra("show_action_bar", true)
                            startActivity(intent)
                        } else {
                            Toast.makeText(hostContext as Context, "支付渠道暂不可用，请更换支付渠道或者重试", Toast.LENGTH_SHORT).show()
                        }
                    }

                })
    }

    /**
     * 根据提供的金额选项构造金额选择样式
     */
    open fun applyAmountType(amountType: AmountType?) {

        // A null amountType leaves both the input row and the options grid as they were.
        if (amountType != null) {
            // fix == 1 hides the free-entry row, leaving only preset amounts. Any other value
            // shows it.
            if (amountType.fix == 1) {
                (findViewById(R.id.ll_et_amount) as LinearLayout).visibility = View.GONE
            } else {
                (findViewById(R.id.ll_et_amount) as LinearLayout).visibility = View.VISIBLE
            }
            // A non-empty amounts list fills the options grid. An empty one hides the grid.
            if (!amountType.amounts.isEmpty()) {
                showAmountOptions(amountType.amounts)
            } else {
                val grideView = findViewById(R.id.lv_selections) as MyGrideView
                grideView.visibility = View.GONE
            }
        }
    }


    /****区分不同的rootView */

    private var viewCache = HashMap<Int, View>()

    /**
     * Returns the cached view on a hit. On a miss it searches the root view and caches the result.
     * Before the view exists it returns null and caches nothing.
     */
    override fun findViewById(id: Int): View? {
        var v: View? = viewCache.get(id)

        if (v == null) {

            if (this.view == null) {
                return null
            }
            v = this.view!!.findViewById(id)
            viewCache.put(id, v)
        }

        return v
    }

    /**
     * Empty by default. JdRechargeFragment overrides it to show its confirm popup anchored to the
     * given view.
     */
    open fun showPaymentPopup(v: View) {
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy, so they are dropped. Otherwise lookups
        // after the view is recreated would return stale views.
        clearViewCache()
    }
}
