/*
 * Runs a quick-recharge screen that sends the user to a web chat page instead of taking an amount.
 * showPromoBanner rearranges the shared layout and calls initPayData, which reads the pay config
 * for the current payType and then requests the banner images; that response fills enterUrl,
 * domainName, the banner and two labels. Submitting calls loadChatHost, whose success path stores
 * the chat host and calls openChat, which builds a signed chat address from those fields and the
 * user session. openChat only reads the fields, so any not yet filled go into the address as the
 * text "null".
 */
package com.quavitec.read.a03.fragment.recharge

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.kotlin.bindUntilEvent
import com.quavitec.read.a03.R
import com.quavitec.read.a03.activity.mvp.MvpCallback
import com.quavitec.read.a03.activity.mvp.model.ChargeStatusModel
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.api.ApiErrorModel
import com.quavitec.read.a03.api.ApiObserver
import com.quavitec.read.a03.api.LoadingDialog
import com.quavitec.read.a03.api.SchedulerTransformers
import com.quavitec.read.a03.data.request.GetLive800AddressRequest
import com.quavitec.read.a03.data.request.ImageListRequest
import com.quavitec.read.a03.data.response.GetLive800AddressResponse
import com.quavitec.read.a03.data.response.ImageListResponse
import com.quavitec.read.a03.util.UserSession
import com.quavitec.read.a03.util.AmountFormatter
import com.quavitec.read.a03.util.LogUtil
import com.quavitec.read.a03.util.MessageUtil
import com.quavitec.read.a03.util.PayConfigUtil
import com.quavitec.read.a03.util.ToastUtils
import com.wangnan.library.util.StringUtils
import java.util.Date

class QuickRechargeVipFragment : BaseOnlineRechargeFragment() {

    private val logTag = "QuickRechargeVipFragment"
    private var enterUrl: String? = null
    /**
     * configId and skillId are filled by loadPayConfig. enterUrl comes from loadRechargeImages and
     * chatHost from loadChatHost. openChat reads all four.
     */
    private var configId: String? = null
    private var skillId: String? = null

    fun setEnterUrl(value: String?) {
        enterUrl = value
    }
    /**
     * Set only from the domainName of the image-list response in loadRechargeImages.
     */
    private var domainName: String? = null
    private var chatHost: String? = null
    fun setDomainName(value: String?) {
        domainName = value
    }

    fun setChatHost(value: String?) {
        chatHost = value
    }

    private val params = HashMap<String, String>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Hides the amount, name, bank and QR sections and shows only the quick-recharge block.
     * initPayData then loads the config and banner for the current payType.
     */
    override fun showPromoBanner() {
        super.showPromoBanner()
        // Every view!! here needs the fragment's view to exist, so this must run after
        // onCreateView and before onDestroyView.
        view!!.findViewById<ImageView>(R.id.iv_card).setImageResource(payType.payItemIcon)
        view!!.findViewById<TextView>(R.id.tv_transfer_account).text = payType.payTypeName
        view!!.findViewById<TextView>(R.id.tv_back_money).visibility = View.GONE
        view!!.findViewById<LinearLayout>(R.id.linear_visible).visibility = View.VISIBLE
        view!!.findViewById<RelativeLayout>(R.id.pay_name_layout).visibility = View.GONE
        view!!.findViewById<RelativeLayout>(R.id.qrcode_pay_layout).visibility = View.GONE
        view!!.findViewById<RelativeLayout>(R.id.pay_bank_layout).visibility = View.GONE
        view!!.findViewById<LinearLayout>(R.id.ll_amount).visibility = View.GONE
        view!!.findViewById<RelativeLayout>(R.id.rl_quick_layout).visibility = View.VISIBLE
        view!!.findViewById<TextView>(R.id.tv_next).apply {
            text = "立即充值"
            setTextColor(Color.WHITE)
            setBackgroundResource(R.drawable.bg_button_next)
        }
        // Runs last so the sections above are already laid out when the asynchronous image request
        // later writes into iv_back_quick and the two labels.
        initPayData()
    }

    /**
     * payType is updated first because loadPayConfig reads payType.payType to choose configId
     * and skillId.
     */
    fun selectPayType(payType: Int, title: String) {
        this.payType.payTypeName = title
        this.payType.payType = payType
        view!!.findViewById<TextView>(R.id.tv_transfer_account).text = title
        // Only configId and skillId are refreshed; the banner, enterUrl and domainName keep the
        // values from the last loadRechargeImages.
        loadPayConfig()
    }

    /**
     * Requests the address group with flag 1 for the logged-in user; on success the first entry's
     * imgUrl becomes chatHost and the chat opens at once, so chatHost is fetched again on every
     * submit.
     */
    fun loadChatHost() {
        val chargeStatusModel = ChargeStatusModel()
        // This local request shadows the params field for the rest of the method.
        val params = GetLive800AddressRequest()
        params.flag = 1
        params.imageGroups = "GROUP_A03_800Addr"
        params.loginName = UserSession.loginName()
        // The dialog shown here is cancelled in onStart of the callback.
        LoadingDialog.show(activity)
        chargeStatusModel.loadLive800Address(params, activity!!,object : MvpCallback<GetLive800AddressResponse> {
            override fun onSuccess(obj: GetLive800AddressResponse) {
                if (obj.body != null) {
                    val bodyBean = obj.body
                    if (bodyBean != null) {
                        // Hard cast: if imageGroups is any other type this throws instead of
                        // reaching the message below.
                        val imageGroupsBean = bodyBean.imageGroups as GetLive800AddressResponse.BodyBean.ImageGroupsBean
                        if (imageGroupsBean.getGROUP_A03_800Addr() != null) {
                            if (imageGroupsBean.getGROUP_A03_800Addr().size > 0) {
                                val imgUrl = (imageGroupsBean.getGROUP_A03_800Addr()
                                    ?.get(0) as GetLive800AddressResponse.BodyBean.ImageGroupsBean.GROUPA03800AddrBean).imgUrl
                                if (!StringUtils.isEmpty(imgUrl)) {
                                    setChatHost(imgUrl)
                                    openChat()
                                    // Returning skips the fallback message, which is shown only
                                    // when the chat was not opened.
                                    return
                                }
                            }
                        }
                    }
                }
                // Reached on a missing body, a null or empty address list, or an empty first URL.
                MessageUtil.show("参数异常")
            }

            override fun onNext(obj: GetLive800AddressResponse) {
                if (obj.head != null) {
                    MessageUtil.show(obj.head.errMsg)
                }
            }


            override fun onError(model: ApiErrorModel) {
                MessageUtil.show(model.message)
            }

            override fun onStart() {
                LoadingDialog.cancel()
            }
        })
    }

    /**
     * Submitting does not validate an amount or name; it only fetches the chat host and opens the
     * chat.
     */
    override fun submitRecharge() {
        loadChatHost()
    }

    fun openChat() {
        // Seconds since the epoch as text, e.g. 1234567890123 ms gives "1234567890"; the same
        // string goes into both the hash and the address so they match.
        val timestamp = (Date().time / 1000).toString()
        // Signature over user id, login name, level, shared key and timestamp
        val encryptCode = AmountFormatter.hashString(
            UserSession.userId +
                    UserSession.loginName() +
                    (UserSession.level + 1).toString()+
                    "YOUR_SECRET_KEY" +
                    timestamp
        )
        // grade uses level + 1, the same value hashed above, and name repeats userId; the values
        // are joined without URL encoding and the hash is sent upper-cased.
        val chatUrl =
            "${chatHost}/chat/chatClient/chatbox.jsp?skillId=${skillId}&companyID=YOUR_COMPANY_ID&enterurl=${enterUrl}&configID=${configId}&info=&userId=" + UserSession.userId +
                "&loginname=" + UserSession.loginName() + "&grade=" + (UserSession.level + 1) + "&name=" + UserSession.userId + "&timestamp=" + timestamp +
                "&hashCode=" + "${encryptCode.toUpperCase()}"

        // The chat screen opens on this address.
        AmountFormatter.openCustomerService(activity!!, chatUrl)
    }

    fun loadPayConfig() {
        // If no config exists for this payType, the safe calls give null and toString stores the
        // text "null" in both fields.
        var payConfig = PayConfigUtil.getQuickRechargeStatus(payType.payType)
        configId = payConfig?.configId.toString()
        skillId = payConfig?.skillId.toString()
        LogUtil.log(logTag, "configId: " + configId + "skillId: " + skillId)
    }
    /**
     * The config is read synchronously, so configId and skillId are set before the image request
     * is even sent.
     */
    private fun initPayData(){
        loadPayConfig()
        loadRechargeImages()
    }
    fun loadRechargeImages() {
        val apiRequest = ImageListRequest()
        apiRequest.imageGroups = "GROUP_A03_CHARGE"
        apiRequest.flag = 1
        ApiClient.instance.service
            .queryImageList(apiRequest)
            .compose(SchedulerTransformers.applySchedulers())
            .bindUntilEvent(this, FragmentEvent.DESTROY)
            .subscribe(object : ApiObserver<ImageListResponse>() {
                override fun onFailure(obj: ImageListResponse) {
                    // A missing head or errMsg shows an empty toast.
                    ToastUtils.show(obj.head?.errMsg ?: "")
                }

                override fun onSuccess(obj: ImageListResponse) {
                    // Zero when the body has no image groups or no GROUP_A03_CHARGE list;
                    // returning then leaves enterUrl, domainName, the banner and the labels
                    // unchanged.
                    val size =
                        obj.body.imageGroups?.GROUP_A03_CHARGE?.size ?: 0
                    if (size == 0)
                        return
                    val imageItem =
                        obj.body.imageGroups?.GROUP_A03_CHARGE?.get(0)
                    val imgUrl = imageItem?.imgUrl
                    // first and second of the first item's linkParam fill the two labels; a null
                    // linkParam clears both.
                    val first = imageItem?.linkParam?.first
                    val second = imageItem?.linkParam?.second
                    setDomainName(obj.body.domainName)
                    setEnterUrl(imageItem?.imgExUrl)
                    // The local icon serves as both placeholder and error image, so a bad URL
                    // still shows a banner.
                    if (imgUrl != null) {
                        Glide.with(activity!!)
                            .load(imgUrl)
                            .placeholder(R.mipmap.icon_quick_recharge)
                            .error(R.mipmap.icon_quick_recharge)
                            .into(view!!.findViewById<ImageView>(R.id.iv_back_quick))
                    }
                    view!!.findViewById<TextView>(R.id.tv_daozhang).text = first
                    view!!.findViewById<TextView>(R.id.tv_limit_money).text = second
                }

                override fun onError(code: Int, apiErrorModel: ApiErrorModel) {
                    // The numeric code is appended to the toast, e.g. 500 gives the message
                    // followed by 500.
                    ToastUtils.show("初始化支付失败！$code")
                }
            })

    }


    override fun showPaymentPopup(v: View) {
        super.showPaymentPopup(v)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
