/*
 * Shows the signed-in user's account page: balance, nickname, level, avatar and monthly amounts,
 * plus a grid of entries that open other activities. Each onResume fires the balance, user-info,
 * download-link and quick-charge queries, while pull-to-refresh repeats only the first two plus
 * the share-list fetch. Success callbacks write straight into views looked up by id and into
 * UserSession and the saved login list. Views are inflated in onCreateView and listeners are bound
 * in the initViews override, and both rely on requireView. The shareUrl field is filled by one
 * request and read later, when the share icon builds a QR code popup that can save the image to
 * disk.
 */
package com.quavitec.read.a03.fragment

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.bumptech.glide.Glide
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation
import com.rea.commonUtils.display.DisplayUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.kotlin.bindUntilEvent
import com.quavitec.read.a03.MyApplication
import com.quavitec.read.a03.R
import com.quavitec.read.a03.util.UserSession
import com.quavitec.read.a03.activity.AccountDetailsActivity
import com.quavitec.read.a03.activity.ChangeLimitActivity
import com.quavitec.read.a03.activity.MyIncomeActivity
import com.quavitec.read.a03.activity.MyPromoActivity
import com.quavitec.read.a03.activity.PointExchangeActivity
import com.quavitec.read.a03.activity.ProfileDetailActivity
import com.quavitec.read.a03.activity.ReceiveGiftsActivity
import com.quavitec.read.a03.activity.RechargeActivity
import com.quavitec.read.a03.activity.SafeCenterActivity
import com.quavitec.read.a03.activity.SettingsCenterActivity
import com.quavitec.read.a03.activity.SmallTreasuryActivity
import com.quavitec.read.a03.activity.TradingRecordActivity
import com.quavitec.read.a03.activity.TransferActivity
import com.quavitec.read.a03.activity.WashingCodeActivity
import com.quavitec.read.a03.activity.WithdrawDepositActivity
import com.quavitec.read.a03.activity.mvp.presenter.QuickChargeChecker
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.api.ApiErrorModel
import com.quavitec.read.a03.api.ApiSubscriber
import com.quavitec.read.a03.api.SchedulerTransformers
import com.quavitec.read.a03.data.AccountObj
import com.quavitec.read.a03.data.request.GetBalanceRequest
import com.quavitec.read.a03.data.request.GetByLoginNameRequest
import com.quavitec.read.a03.data.request.QueryByKeyListRequest
import com.quavitec.read.a03.data.response.GetBalanceResponse
import com.quavitec.read.a03.data.response.GetByLoginNameResponse
import com.quavitec.read.a03.data.response.QueryByKeyListAppDownLoadUrlResponse
import com.quavitec.read.api.event.EventRepository
import com.quavitec.read.a03.hybride.BrowserActivity
import com.quavitec.read.a03.activity.CustomerServiceActivity
import com.quavitec.read.a03.util.DensityUtil
import com.quavitec.read.a03.util.EventTracker
import com.quavitec.read.a03.util.QrCodeUtils
import com.quavitec.read.a03.util.RoundedCornerTransform
import com.quavitec.read.a03.util.ScreenUtils
import com.quavitec.read.a03.util.ToastUtils
import com.quavitec.read.a03.view.LoadingHeader
import com.quavitec.read.a03.view.StopUseDialog
import com.wangnan.library.util.BitmapUtil
import com.wangnan.library.util.DimensionUtil
import com.wangnan.library.util.PathUtils
import org.json.JSONArray
import java.io.File
import java.io.FileOutputStream
import java.math.BigDecimal

/**
 * Also acts as the QuickChargeChecker listener, so the charge label can change whenever onStatus
 * is called back after onResume.
 */
class MyFragment : LazyLoadFragment(), QuickChargeChecker.ChargeStatusListener {
    /**
     * Replaced by loadAppDownloadUrl only when the server returns a non-empty link. The share icon
     * reads it at click time, so a tap before that reply arrives encodes this initial value.
     */
    private var shareUrl = "https://m.share.example"
    /**
     * Set in onCreateView; its click goes to the gifts screen or the share page depending on
     * giftsNewsView.
     */
    private var recommendFriendsView: View? = null
    /**
     * Its visibility is driven by fetchUserStatus in bindClickListeners and decides where the
     * recommend-friends click leads.
     */
    private var giftsNewsView: TextView? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_my, null)
        recommendFriendsView = view.findViewById(R.id.rl_recommend_friends)
        giftsNewsView = view.findViewById(R.id.tv_recommend_gifts_news)
        val invite_image = view.findViewById<ImageView>(R.id.iv_invite)
        // Throws if the layout lacks iv_invite, since the banner must be sized before it is shown.
        resizeInviteImage(invite_image!!)
        return view
    }

    /**
     * Fits the banner to the screen width minus 30dp and keeps the artwork's aspect ratio with
     * integer math. For example, on a 1080px screen at density 3, the width is 1080 - 90 = 990 and
     * the height is 990 * 140 / 750 = 184, because the fraction is dropped. Half that height,
     * converted back to dp, is passed to RoundedCornerTransform.
     */
    fun resizeInviteImage(invite_image: ImageView) {
        val layoutParams = invite_image.layoutParams
        var screenWidth = DisplayUtils.getScreenWidth(requireActivity())
        screenWidth -= DimensionUtil.dp2px(requireActivity(), 30)
        // Banner artwork is 750x140
        val scaleHeight = screenWidth * 140 / 750
        // The params are only adjusted when the view already has them from the layout.
        if (layoutParams != null) {
            layoutParams.height = scaleHeight
        }
        if (layoutParams != null) {
            layoutParams.width = screenWidth
        }
        invite_image.layoutParams = layoutParams
        Glide.with(requireActivity()).load(R.mipmap.bg_banner_invite).transform(RoundedCornerTransform(requireActivity(), DimensionUtil.px2dp(requireActivity(), scaleHeight / 2), 347120)).into(invite_image)
    }

    /**
     * Pushes the refresh layout below the status bar with a top margin. The cast means the refresh
     * layout's parent must be a LinearLayout, or a ClassCastException is thrown.
     */
    override fun initViews() {
        val statusBarHeight = ScreenUtils.getStatusBarHeight(context)
        var layoutParams = requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).layoutParams as LinearLayout.LayoutParams
        layoutParams.topMargin = statusBarHeight
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).layoutParams = layoutParams
        // The custom header is set before listeners are bound, so the first pull already uses it.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setRefreshHeader(LoadingHeader(requireContext()))
        bindClickListeners()
    }

    /**
     * Runs on every return to this screen, for example after a child activity finishes, so the
     * figures shown reflect changes made there.
     */
    override fun onResume() {
        super.onResume()
        refreshUserData()
        loadAppDownloadUrl()
        QuickChargeChecker.checkQuickChargeStatus(requireActivity(), this)
    }

    /**
     * Also the pull-to-refresh handler. Only loadUserInfo ends the refresh animation, so the
     * spinner stops when user info returns, whatever the balance call does.
     */
    fun refreshUserData() {
        loadBalance()
        loadUserInfo()
        if (UserSession.getLoginType() != 0) {
            // Skipped when the login type is 0. Both callbacks are empty, so only effects inside
            // EventRepository remain.
            EventRepository.instance.fetchShareList({ _, _ -> }) { }
        }
    }

    /**
     * The include flags ask the server to add monthly amounts, contact, name and account fields to
     * the reply. bindUntilEvent drops the subscription at DESTROY.
     */
    private fun loadUserInfo() {
        val request = GetByLoginNameRequest()
        request.setInclPromoAmountByMonth(1)
        request.setInclRebatedAmountByMonth(1)
        request.setInclMobileNo(1)
        request.setInclMobileNoBind(1)
        request.setInclRealName(1)
        request.setInclBankAccount(1)
        request.setInclBtcAccount(1)
        ApiClient.instance.service.getByLoginName(request).compose(SchedulerTransformers.applySchedulers<GetByLoginNameResponse>()).bindUntilEvent(this, FragmentEvent.DESTROY).subscribe(object : ApiSubscriber<GetByLoginNameResponse>(requireActivity(), false) {
            override fun failure(errorCode: Int, apiErrorModel: ApiErrorModel) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh(false)
                ToastUtils.show(apiErrorModel.message)
            }

            override fun businessSuccess(data: GetByLoginNameResponse) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh(true)
                UserSession.setMobileNo(data.body?.mobileNo)
                UserSession.setRealName(data.body?.realName)
                UserSession.setMoblieNoBind(data.body?.mobileNoBind == 1)
                UserSession.setStarLevel(data.body?.starLevel ?: 0)
                UserSession.setDepositLevel(data.body?.depositLevel ?: 0)
                // Needs body and both counts to be present; otherwise the !! throws here and none
                // of the view or login-list updates below run.
                val cardCount = data.body?.bankCardNum!! + data.body?.btcNum!!
                UserSession.setCardCount(cardCount)
                if (data.body!!.loginName != null) {
                    requireView().findViewById<TextView>(R.id.tv_nickname).text = data.body!!.loginName
                }
                if (data.body!!.starLevelName != null) {
                    requireView().findViewById<TextView>(R.id.tv_level).text = "您是 " + data.body!!.starLevelName
                }
                if (data.body!!.avatar != null) {
                    Glide.with(requireContext()).load(data.body!!.avatar).into(requireView().findViewById<ImageView>(R.id.iv_avatar))
                }
                if (data.body!!.promoAmountByMonth != null) {
                    // setScale with ROUND_DOWN truncates toward zero, so 12.349 shows as 12.34 and
                    // -1.239 as -1.23.
                    requireView().findViewById<TextView>(R.id.tv_dividend).text = "" + data.body!!.promoAmountByMonth!!.setScale(2, BigDecimal.ROUND_DOWN)
                }

                if (data.body!!.rebatedAmountByMonth != null) {
                    requireView().findViewById<TextView>(R.id.tv_chip).text = "" + data.body!!.rebatedAmountByMonth!!.setScale(2, BigDecimal.ROUND_DOWN)
                }
                // Keep the avatar of the current account up to date in the saved login list
                if (!TextUtils.isEmpty(MyApplication.storage().prefs().getString("loginArr"))) {
                    // Each stored entry is a JSON string. An entry is parsed, and when its
                    // username equals the session's, the avatar is written into userPicture.
                    val loginArr = NBSJSONArrayInstrumentation.init(MyApplication.storage().prefs().getString("loginArr"))
                    for (i in 0 until loginArr.length()) {
                        val jsonObject = NBSJSONObjectInstrumentation.init(loginArr[i].toString())
                        if (jsonObject.getString("username") == UserSession.getUsername()) {
                            jsonObject.put("userPicture", "" + data.body?.avatar)
                            // Replaces the entry at the same index, so the list length and order
                            // are kept.
                            loginArr.put(i, jsonObject)
                        }
                    }
                    // The whole array is written back even if no entry matched.
                    MyApplication.storage().prefs().put("loginArr", loginArr)
                } else {
                    // With no saved list yet, the list is seeded with one entry for the current
                    // account built from session values, so the picture comes from UserSession and
                    // not from this reply. The entry is stored as AccountObj's string form, which
                    // the branch above later parses as a JSON object.
                    val loginArr = JSONArray()
                    val accountObj = AccountObj()
                    accountObj.setUsername(UserSession.getUsername())
                    accountObj.setToken(UserSession.getToken())
                    accountObj.setCustomerId(UserSession.getCustomerId())
                    accountObj.setLoginTime(UserSession.lastLoginDate())
                    accountObj.setUserPicture(UserSession.getUserPicture())
                    loginArr.put(accountObj.toString())
                    MyApplication.storage().prefs().put("loginArr", loginArr)
                }
            }

            // The server answered but flagged an error; a missing head or message shows an empty
            // toast.
            override fun businessFail(data: GetByLoginNameResponse) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh(false)
                var errorMessage = ""
                if (data.head != null) {
                    errorMessage = data.head!!.errMsg ?: ""
                }
                ToastUtils.show(errorMessage)
            }
        })
    }

    /**
     * Status 3 selects the VIP label and every other value the plain recharge label. Because this
     * callback arrives after bindClickListeners ran, its result overwrites the label set there.
     */
    override fun onStatus(status: Int) {
        if (status == 3) {
            requireView().findViewById<TextView>(R.id.tv_charge).text = "VIP快充"
        } else {
            requireView().findViewById<TextView>(R.id.tv_charge).text = "充值"
        }
    }

    /**
     * Errors on both paths are ignored, so the balance labels keep their previous text. The
     * balance is shown after a currency sign and the treasury amount without one, both truncated
     * to two decimals.
     */
    fun loadBalance() {
        val request = GetBalanceRequest()
        ApiClient.instance.service.getBalance(request).compose(SchedulerTransformers.applySchedulers<GetBalanceResponse>()).bindUntilEvent(this, FragmentEvent.DESTROY).subscribe(object : ApiSubscriber<GetBalanceResponse>(requireActivity(), false) {
            override fun failure(errorCode: Int, apiErrorModel: ApiErrorModel) {}
            override fun businessSuccess(data: GetBalanceResponse) {
                if (data.body != null) {
                    if (data.body!!.balance != null) {
                        requireView().findViewById<TextView>(R.id.tv_balance).text = "¥" + data.body!!.balance!!.setScale(2, BigDecimal.ROUND_DOWN)
                    }
                }
                if (data.body?.yebAmount != null) {
                    requireView().findViewById<TextView>(R.id.tv_small_treasury).text = data.body!!.yebAmount!!.setScale(2, BigDecimal.ROUND_DOWN).toString() + ""
                }
            }

            override fun businessFail(data: GetBalanceResponse) {}
        })
    }

    private fun bindClickListeners() {
        // The same activity is opened from several entries; only the "index" extra differs (5
        // here, 3 for chips, none for the trade list).
        requireView().findViewById<LinearLayout>(R.id.ll_red).setOnClickListener { openActivity(Intent(requireActivity(), TradingRecordActivity::class.java).putExtra("index", 5)) }
        requireView().findViewById<LinearLayout>(R.id.ll_chip).setOnClickListener { openActivity(Intent(requireActivity(), TradingRecordActivity::class.java).putExtra("index", 3)) }
        // The tracking event is recorded before navigation on each tracked entry.
        requireView().findViewById<ImageView>(R.id.iv_invite).setOnClickListener {
            EventTracker.instance.track("myhome_recommend")
            openShareBrowser()
        }
        requireView().findViewById<LinearLayout>(R.id.ll_small_treasury).setOnClickListener { openActivity(Intent(requireActivity(), SmallTreasuryActivity::class.java)) }
        // Pull-to-refresh reruns only refreshUserData; the download link and charge status wait
        // for the next onResume.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener { refreshLayout -> refreshUserData() }
        requireView().findViewById<LinearLayout>(R.id.ll_customer_service).setOnClickListener {
            EventTracker.instance.track("myhome_service")
            openActivity(Intent(requireActivity(), CustomerServiceActivity::class.java))
        }
        requireView().findViewById<LinearLayout>(R.id.ll_balance_num).setOnClickListener { openActivity(Intent(requireActivity(), AccountDetailsActivity::class.java)) }
        requireView().findViewById<LinearLayout>(R.id.ll_exchange_point).setOnClickListener {
            EventTracker.instance.track("myhome_redeem")
            openActivity(Intent(requireActivity(), PointExchangeActivity::class.java))
        }
        requireView().findViewById<LinearLayout>(R.id.ll_recharge).setOnClickListener { openActivity(Intent(requireActivity(), RechargeActivity::class.java)) }
        requireView().findViewById<LinearLayout>(R.id.ll_withdraw).setOnClickListener {
            EventTracker.instance.track("myhome_withdraw")
            openActivity(Intent(requireActivity(), WithdrawDepositActivity::class.java))
        }
        requireView().findViewById<LinearLayout>(R.id.fragment_my_ll_my_promo).setOnClickListener {
            EventTracker.instance.track("myhome_dividend")
            openActivity(Intent(requireActivity(), MyPromoActivity::class.java))
        }
        requireView().findViewById<LinearLayout>(R.id.fragment_my_ll_change_limit).setOnClickListener {
            EventTracker.instance.track("myhome_limit")
            openActivity(Intent(requireActivity(), ChangeLimitActivity::class.java))
        }
        requireView().findViewById<LinearLayout>(R.id.ll_rebate).setOnClickListener {
            EventTracker.instance.track("myhome_wash")
            openActivity(Intent(requireActivity(), WashingCodeActivity::class.java))
        }
        requireView().findViewById<LinearLayout>(R.id.ll_my_friends).setOnClickListener { openActivity(Intent(requireActivity(), MyIncomeActivity::class.java)) }
        requireView().findViewById<LinearLayout>(R.id.ll_trade_list).setOnClickListener { openActivity(Intent(requireActivity(), TradingRecordActivity::class.java)) }
        requireView().findViewById<LinearLayout>(R.id.ll_transfer).setOnClickListener {
            EventTracker.instance.track("myhome_transfer")
            openActivity(Intent(requireActivity(), TransferActivity::class.java))
        }
        requireView().findViewById<LinearLayout>(R.id.ll_safe_center).setOnClickListener {
            EventTracker.instance.track("myhome_safety")
            openActivity(Intent(requireActivity(), SafeCenterActivity::class.java))
        }
        requireView().findViewById<LinearLayout>(R.id.ll_nickname).setOnClickListener { openActivity(Intent(requireActivity(), ProfileDetailActivity::class.java)) }
        requireView().findViewById<ImageView>(R.id.iv_avatar).setOnClickListener {
            EventTracker.instance.track("myhome_picture")
            openActivity(Intent(requireActivity(), ProfileDetailActivity::class.java))
        }
        // shareUrl is read when clicked, not when bound, so later updates from loadAppDownloadUrl
        // are picked up.
        requireView().findViewById<ImageView>(R.id.iv_share).setOnClickListener { generateAndShowQrcode(shareUrl) }
        requireView().findViewById<LinearLayout>(R.id.fragment_my_ll_setting).setOnClickListener {
            EventTracker.instance.track("myhome_set")
            openActivity(Intent(requireActivity(), SettingsCenterActivity::class.java))
        }
        // Uses startActivity directly for the gifts screen and openActivity for the share page.
        recommendFriendsView?.setOnClickListener { view ->
            if (giftsNewsView != null && giftsNewsView!!.visibility == View.VISIBLE) {
                startActivity(Intent(requireActivity(), ReceiveGiftsActivity::class.java))
            } else {
                openShareBrowser()
            }
        }
        // A positive status shows the gifts badge, and zero or below hides it. activity?.let skips
        // the dialog if the fragment is detached when the status arrives.
        EventRepository.instance.fetchUserStatus { myStatus: Int, _: Int ->
            if (myStatus > 0) {
                giftsNewsView?.visibility = View.VISIBLE
            } else {
                giftsNewsView?.visibility = View.GONE
            }
            // A negative status is a stopped account.
            if (myStatus < 0) activity?.let { StopUseDialog().show(it.fragmentManager, "stopUse") }
        }
        // This label only applies when VIP state is 0 and charge type is 0 or 1; otherwise the
        // layout's text stands until onStatus replaces it.
        if (UserSession.getVipState() == 0) {
            if (UserSession.getChargeType() == 0 || UserSession.getChargeType() == 1) {
                requireView().findViewById<TextView>(R.id.tv_charge).text = "vip快充"
            }
        }
    }

    /**
     * Opens the share page in BrowserActivity without an action bar. The query carries the session
     * token and username.
     */
    private fun openShareBrowser() {
        var intent = Intent()
        var url = "?appid=YOUR_APP_ID&token=" + UserSession.getToken() + "&name=" + UserSession.getUsername()
        val baseUrl = ApiClient.instance.baseUrl
        val domain = baseUrl.substringBefore("com") + "com"
        url = "$domain/sharePagev2_1$url"
        intent.putExtra("param_url", url)
        intent.putExtra("show_action_bar", false)
        intent.setClass(requireActivity(), BrowserActivity::class.java)
        openActivity(intent)
    }

    /**
     * Renders the link as a 112dp QR bitmap; a null result shows the error toast and no popup.
     */
    fun generateAndShowQrcode(downUrl: String) {
        var bitmap = QrCodeUtils.createQrCode(downUrl, DensityUtil.dp2px(requireActivity(), 112f))
        if (bitmap == null) {
            ToastUtils.show("保存二维码出错")
            return
        }
        showQrcodePopup(bitmap)
    }


    /**
     * Full-screen, focusable popup holding the QR image. The background drawable lets outside
     * touches dismiss it, tapping the backdrop layout closes it, and the save button saves and
     * then closes.
     */
    fun showQrcodePopup(bitmap: Bitmap) {
        val contentView = LayoutInflater.from(requireActivity()).inflate(R.layout.pop_window_share_qrcode_view, null)
        val popupWindow = PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        popupWindow.setBackgroundDrawable(resources.getDrawable(R.drawable.popup_window_transparent))
        popupWindow.isOutsideTouchable = true
        popupWindow.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        val imgSaveQrcode = contentView.findViewById<Button>(R.id.btn_save_qrcode)
        val iv_qrcode = contentView.findViewById<ImageView>(R.id.iv_qrcode)
        val cl_share_bg = contentView.findViewById<ConstraintLayout>(R.id.cl_share_bg)
        iv_qrcode.setImageBitmap(bitmap)
        imgSaveQrcode.setOnClickListener {
            saveQrcodeToGallery(bitmap)
            popupWindow.dismiss()
        }
        cl_share_bg.setOnClickListener { popupWindow.dismiss() }
        // Anchored to the share icon's window; with MATCH_PARENT size the gravity only sets where
        // the popup is placed.
        popupWindow.showAtLocation(requireView().findViewById<View>(R.id.iv_share), Gravity.BOTTOM, 0, 0)
        // Registered after showing; the listener does nothing.
        popupWindow.setOnDismissListener(NoOpDismissListener())
    }

    /**
     * Empty callback passed to the popup.
     */
    private class NoOpDismissListener : PopupWindow.OnDismissListener {
        override fun onDismiss() {}
    }

    /**
     * Writes a JPEG at quality 100 into the public pictures folder, with the millisecond clock in
     * the name so each save gets a new file. It then also passes the bitmap to
     * BitmapUtil.saveImageToGallery.
     */
    private fun saveQrcodeToGallery(bitmap: Bitmap?) {
        if (bitmap == null) {
            ToastUtils.show("保存二维码出错")
            return
        }
        val picturesPath = PathUtils.getExternalPicturesPath()
        val fileName = "game_qrcode_" + System.currentTimeMillis() + ".jpg"
        val file = File(picturesPath, fileName)
        // Saved once the picture is in the file, which the message names.
        var saved = false
        try {
            // `use` closes the stream even if compress throws; `saved` takes compress's result.
            saved = FileOutputStream(file).use { fileOutputStream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
            }
            // Runs only if the file write did not throw. An exception here leaves `saved` as
            // already set, so the toast still reports the file result.
            BitmapUtil.saveImageToGallery(requireActivity(), bitmap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        ToastUtils.show(if (saved) "成功保存二维码到本地 /pictures" else "保存二维码出错")
    }

    /**
     * Asks for the single "appDownLoad" key. Failures and empty links leave shareUrl unchanged.
     */
    private fun loadAppDownloadUrl() {
        val request = QueryByKeyListRequest()
        val keys: MutableList<String> = ArrayList()
        keys.add("appDownLoad")
        request.keys = keys
        ApiClient.instance.service.queryAppDownloadUrls(request).compose(SchedulerTransformers.applySchedulers<QueryByKeyListAppDownLoadUrlResponse>()).bindUntilEvent(this, FragmentEvent.DESTROY).subscribe(object : ApiSubscriber<QueryByKeyListAppDownLoadUrlResponse>(requireActivity(), false) {
            override fun failure(errorCode: Int, apiErrorModel: ApiErrorModel) {}
            override fun businessSuccess(data: QueryByKeyListAppDownLoadUrlResponse) {
                if (data.body != null && data.body!!.appDownLoad != null) {
                    if (data.body!!.appDownLoad!!.imgLink != null && data.body!!.appDownLoad!!.imgLink!!.length > 0) {
                        shareUrl = data.body!!.appDownLoad!!.imgLink ?: ""
                    }
                }
            }

            override fun businessFail(data: QueryByKeyListAppDownLoadUrlResponse) {}
        })
    }

    /**
     * Left empty because the screen's data is loaded in onResume instead of through the lazy-load
     * hook.
     */
    override fun onLazyLoad() {}
}
