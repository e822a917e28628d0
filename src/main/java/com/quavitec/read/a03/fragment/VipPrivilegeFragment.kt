/*
 * Shows the VIP page: level and badge, account balance, progress toward the next level, rate
 * figures, and buttons for benefits, trips and club visits. Lifecycle hooks and pull-to-refresh
 * send requests through AccountPresenter, which answers through the AccountView callbacks below
 * that fill the views. The one value carried from a response to a click is currentLevelId:
 * showVipPremiums stores it and the level-rule link reads it. Sign-ups open a CommonDialog whose
 * callback builds a request from what the user entered and sends it back through the same
 * presenter.
 */
package com.quavitec.read.a03.fragment

import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.TextPaint
import android.view.Gravity
import android.view.View

import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.quavitec.read.a03.R
import com.quavitec.read.a03.activity.MainActivity
import com.quavitec.read.a03.activity.RechargeActivity
import com.quavitec.read.a03.activity.mvp.BaseMvpFragment
import com.quavitec.read.a03.activity.mvp.model.ApiRequestModel
import com.quavitec.read.a03.activity.mvp.presenter.AccountPresenter
import com.quavitec.read.a03.activity.mvp.presenter.BasePresenter
import com.quavitec.read.a03.activity.mvp.view.AccountView
import com.quavitec.read.a03.util.AppConfig
import com.quavitec.read.a03.util.UserSession
import com.quavitec.read.a03.data.request.GetBalanceRequest
import com.quavitec.read.a03.data.request.PromotionsRequest
import com.quavitec.read.a03.data.request.PromotionsStatusRequest
import com.quavitec.read.a03.data.request.TravelRequest
import com.quavitec.read.a03.data.request.VipPremiumsRequest
import com.quavitec.read.a03.data.request.VipVisitRequest
import com.quavitec.read.a03.data.request.XMRateRequest
import com.quavitec.read.a03.data.response.GetBalanceResponse
import com.quavitec.read.a03.data.response.PromotionsStatusResponse
import com.quavitec.read.a03.data.response.TravelResponse
import com.quavitec.read.a03.data.response.VipPremiumsReponse
import com.quavitec.read.a03.data.response.VipVisitResponse
import com.quavitec.read.a03.data.response.XMRateResponse
import com.quavitec.read.a03.hybride.BrowserActivity
import com.quavitec.read.a03.util.DensityUtil
import com.quavitec.read.a03.util.PhoneUtils
import com.quavitec.read.a03.util.ToastUtils
import com.quavitec.read.a03.view.CommonDialog
import com.quavitec.read.a03.view.GradationScrollView
import com.quavitec.read.a03.view.LoadingHeader
import com.wangnan.library.util.StringUtils
import kotlinx.android.synthetic.main.fragment_vip_privilege.*

import java.math.BigDecimal

class VipPrivilegeFragment : BaseMvpFragment<AccountView, ApiRequestModel>(), AccountView {

    /**
     * Assigned only in createPresenter, so every query below depends on the base class calling
     * createPresenter before initViews, onLazyLoad, onResume or any click.
     */
    private lateinit var mPresenter: AccountPresenter
    /**
     * Null until the first premiums response arrives; it then selects the per-level rule page
     * opened from the level-rule link.
     */
    private var currentLevelId: Int? = null

    /**
     * Keeps a typed reference to the presenter so this fragment can call AccountPresenter's query
     * methods, and gives it a fresh ApiRequestModel before handing it back to the base class.
     */
    override fun createPresenter(): BasePresenter<AccountView, ApiRequestModel> {
        mPresenter = AccountPresenter()
        mPresenter.setModel(ApiRequestModel())
        return mPresenter
    }

    /**
     * Nothing else calls the logged-out bottom view's check (showLoading) and the listeners'
     * set-up (hideLoading). The title bar floats over the page and fades in over the first
     * scrolled title-bar height.
     */
    override fun initViews() {
        showLoading()
        hideLoading()
        val titleBackground = fragment_vip_privilege_title_bar.background.mutate()
        titleBackground.alpha = 0
        fragment_vip_privilege_scroll.setScrollViewListener(object : GradationScrollView.ScrollViewListener {
            override fun onScroll(scrollView: GradationScrollView, x: Int, y: Int, oldx: Int, oldy: Int) {
                // Alpha grows in step with the scroll offset and caps at full opacity. For
                // example, y = 60 with a 120 px bar gives 60 * 255 / 120 = 127. coerceAtLeast(1)
                // avoids dividing by zero before the bar has been measured.
                titleBackground.alpha = (y * 255 / fragment_vip_privilege_title_bar.height.coerceAtLeast(1)).coerceIn(0, 255)
            }
        })
    }

    /**
     * Ends the pull-to-refresh animation; the flag is passed on as the refresh layout's success
     * result.
     */
    override fun setLoading(pullUpFlag: Boolean) {
        refresh_layout.finishRefresh(pullUpFlag)
    }

    /**
     * First load fires four independent requests whose answers may arrive in any order, since each
     * fills its own views. The pull-to-refresh listener repeats the same four.
     */
    override fun onLazyLoad() {
        refresh_layout.setRefreshHeader(LoadingHeader(context))
        mPresenter.queryVipPremiums(VipPremiumsRequest())
        mPresenter.queryXMRate(XMRateRequest())
        mPresenter.queryBalance(GetBalanceRequest())
        mPresenter.queryPromotionsStatus(PromotionsStatusRequest())
    }

    /**
     * Only the balance is reloaded when the fragment is shown again, not the level or promotion
     * data.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            mPresenter.queryBalance(GetBalanceRequest())
        }
    }

    /**
     * The balance is queried on every resume, so the figure updates after returning from
     * RechargeActivity, which is opened from rl_account.
     */
    override fun onResume() {
        super.onResume()
        mPresenter.queryBalance(GetBalanceRequest())
    }

    /**
     * Login status 0 is treated as logged out: the try label replaces the add icon.
     */
    override fun onFragmentVisible() {
        if (UserSession.getLoginStatus() == 0) {
            tv_try.visibility = View.VISIBLE
            iv_add.visibility = View.GONE
        } else {
            tv_try.visibility = View.GONE
            iv_add.visibility = View.VISIBLE
        }
    }

    /**
     * Login status 0 shows the bottom view for logged-out users; any other status hides it.
     */
    override fun showLoading() {
        if (UserSession.getLoginStatus() == 0) {
            fragment_privilege_view_bottom.visibility = View.VISIBLE
        } else {
            fragment_privilege_view_bottom.visibility = View.GONE
        }
    }

    /**
     * Only the recharge row uses this dialog, with type 4, when the user is logged out; it is
     * shown under the tag "login".
     */
    private fun showLoginDialog(dialogType: Int) {
        val bundle = Bundle()
        bundle.putInt("type", dialogType)
        val commonDialog = CommonDialog()
        commonDialog.arguments = bundle
        commonDialog.show(activity?.supportFragmentManager, "login")
    }

    override fun hideLoading() {
        // Pull-to-refresh repeats the four queries of onLazyLoad; setLoading then stops the
        // animation.
        refresh_layout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                mPresenter.queryVipPremiums(VipPremiumsRequest())
                mPresenter.queryXMRate(XMRateRequest())
                mPresenter.queryBalance(GetBalanceRequest())
                mPresenter.queryPromotionsStatus(PromotionsStatusRequest())
            }
        })
        // Logged-out users get the login dialog instead of the recharge page.
        rl_account.setOnClickListener {
            if (UserSession.getLoginStatus() == 0) {
                showLoginDialog(4)
            } else {
                openActivity(Intent(activity!!, RechargeActivity::class.java))
            }
        }
        fragment_vip_privilege_tv_level_rule.setOnClickListener {
            var intent = Intent()
            // With level id 5 the page is indexUrl + "/levelRule/5"; before any premiums response
            // it falls back to indexUrl + "/levelRule". Casting the host to MainActivity requires
            // this fragment to live in MainActivity.
            if (currentLevelId != null) {
                intent.putExtra("param_url",  AppConfig.indexUrl + "/levelRule/" + currentLevelId)
            } else {
                intent.putExtra("param_url",  AppConfig.indexUrl + "/levelRule")
            }
            intent.putExtra("show_action_bar", true)
            intent.setClass(activity, BrowserActivity::class.java)
            (activity as MainActivity).goToPage(intent)
        }
        // Each benefit button sends its own fixed promo code through the same queryPromotions
        // call; their enabled state comes from showPromotionsStatus.
        fragment_vip_privilege_benefit_btn_jj.setOnClickListener {
            var params = PromotionsRequest()
            params.promoCode = "VIPJJYH"
            mPresenter.queryPromotions(params)
        }
        fragment_vip_privilege_benefit_btn_yy.setOnClickListener {
            var params = PromotionsRequest()
            params.promoCode = "VIPZYLYH"
            mPresenter.queryPromotions(params)
        }
        // Opens the type 7 sign-up dialog titled with the trip name; the request is built only
        // when the dialog's callback fires.
        fragment_vip_privilege_benefit_btn_tr.setOnClickListener {
            val title = getString(R.string.tv_vip_TR)
            createTitledDialog(7, title).setVisitListener(object : CommonDialog.VisitCallback {
                override fun onVisit(time: String, number: String, phone: String, title: String, name: String) {
                    val params = TravelRequest()
                    // Spaces are removed before normalizing, so "12 34" reaches normalizePhone as
                    // "1234". The same step is used for every sign-up below.
                    params.mobileNo = PhoneUtils.normalizePhone(phone.replace(" ",""))
                    params.visitDate = time
                    // The user name is the name entered in the dialog, as for the club visits.
                    params.userName = name
                    params.numbers = number
                    mPresenter.queryTravel(params)
                }
            })
        }
        // The five club rows differ only in the title string. That title is passed back by the
        // dialog as codeType, which tells the server which club was chosen. The later assignment
        // from the dialog's name replaces the earlier userName value.
        fragment_vip_privilege_activity_ll_club1.setOnClickListener {
            val title = getString(R.string.tv_vip_club1)
            createTitledDialog(7, title).setVisitListener(object : CommonDialog.VisitCallback {
                override fun onVisit(time: String, number: String, phone: String, title: String, name: String) {
                    val params = VipVisitRequest()
                    params.mobileNo = PhoneUtils.normalizePhone(phone.replace(" ",""))
                    params.visitDate = time
                    params.userName = fragment_vip_privilege_benefit_tv_tr.text.toString()
                    params.numbers = number
                    params.userName = name
                    params.codeType = title
                    mPresenter.queryVipVisit(params)
                }
            })
        }
        fragment_vip_privilege_activity_ll_club2.setOnClickListener {
            val title = getString(R.string.tv_vip_club2)
            createTitledDialog(7, title).setVisitListener(object : CommonDialog.VisitCallback {
                override fun onVisit(time: String, number: String, phone: String, title: String, name: String) {
                    val params = VipVisitRequest()
                    params.mobileNo = PhoneUtils.normalizePhone(phone.replace(" ",""))
                    params.visitDate = time
                    params.userName = fragment_vip_privilege_benefit_tv_tr.text.toString()
                    params.numbers = number
                    params.userName = name
                    params.codeType = title
                    mPresenter.queryVipVisit(params)
                }
            })
        }
        fragment_vip_privilege_activity_ll_club3.setOnClickListener {
            val title = getString(R.string.tv_vip_club3)
            createTitledDialog(7, title).setVisitListener(object : CommonDialog.VisitCallback {
                override fun onVisit(time: String, number: String, phone: String, title: String, name: String) {
                    val params = VipVisitRequest()
                    params.mobileNo = PhoneUtils.normalizePhone(phone.replace(" ",""))
                    params.visitDate = time
                    params.userName = fragment_vip_privilege_benefit_tv_tr.text.toString()
                    params.numbers = number
                    params.userName = name
                    params.codeType = title
                    mPresenter.queryVipVisit(params)
                }
            })
        }
        fragment_vip_privilege_activity_ll_club4.setOnClickListener {
            val title = getString(R.string.tv_vip_club4)
            createTitledDialog(7, title).setVisitListener(object : CommonDialog.VisitCallback {
                override fun onVisit(time: String, number: String, phone: String, title: String, name: String) {
                    val params = VipVisitRequest()
                    params.mobileNo = PhoneUtils.normalizePhone(phone.replace(" ",""))
                    params.visitDate = time
                    params.userName = fragment_vip_privilege_benefit_tv_tr.text.toString()
                    params.numbers = number
                    params.userName = name
                    params.codeType = title
                    mPresenter.queryVipVisit(params)
                }
            })
        }
        fragment_vip_privilege_activity_ll_club5.setOnClickListener {
            val title = getString(R.string.tv_vip_club5)
            createTitledDialog(7, title).setVisitListener(object : CommonDialog.VisitCallback {
                override fun onVisit(time: String, number: String, phone: String, title: String, name: String) {
                    val params = VipVisitRequest()
                    params.mobileNo = PhoneUtils.normalizePhone(phone.replace(" ",""))
                    params.visitDate = time
                    params.userName = fragment_vip_privilege_benefit_tv_tr.text.toString()
                    params.numbers = number
                    params.userName = name
                    params.codeType = title
                    mPresenter.queryVipVisit(params)
                }
            })
        }
        // The sixth club row uses the type 9 phone-only dialog and sends a reply request instead
        // of a visit sign-up.
        fragment_vip_privilege_activity_ll_club6.setOnClickListener {
            createTypedDialog(9).setPhoneListener(object : CommonDialog.PhoneCallback {
                override fun onCall(phone: String) {
                    // The phone number is chosen in order: the one typed in the dialog, then the
                    // user's bound phone if it is neither null nor empty, and otherwise a toast
                    // asks for one and nothing is sent.
                    if (phone != "") {
                        val params = VipVisitRequest()
                        params.mobileNo = PhoneUtils.normalizePhone(phone.replace(" ",""))
                        mPresenter.queryVipVisitReply(params)
                    } else if (UserSession.getBindPhone() != null && UserSession.getBindPhone() != "") {
                        val params = VipVisitRequest()
                        params.mobileNo = PhoneUtils.normalizePhone(UserSession.getBindPhone())
                        mPresenter.queryVipVisitReply(params)
                    } else {
                        ToastUtils.showToast("请输入手机号或绑定电话号码")
                    }
                }
            })
        }
        // ACTION_DIAL only opens the dialer with the number from the string resource filled in;
        // the user still has to place the call.
        fragment_vip_privilege_activity_ll_tip3.setOnClickListener {
            var intent = Intent(Intent.ACTION_DIAL)
            val data = Uri.parse("tel:" + getString(R.string.tv_vip_tip4_2))
            intent.data = data
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context!!.startActivity(intent)
        }
    }

    /**
     * Both the body and the balance must be non-null, or the previous text stays. ROUND_DOWN
     * truncates toward zero, so 12.349 shows as 12.34 and -1.239 shows as -1.23.
     */
    override fun showAccountBalance(data: GetBalanceResponse) {
        if (data.getBody() != null) {
            val balance = data.getBody()?.getBalance()
            if (balance != null) {
                tv_account.text = balance.setScale(2, BigDecimal.ROUND_DOWN).toString()
            }
        }
    }

    /**
     * Stores the level id for the level-rule link, then fills the level texts, target and badge.
     */
    override fun showVipPremiums(data: VipPremiumsReponse) {
        if (data.body != null) {
            currentLevelId = data.body!!.currentLevelId
            if (!StringUtils.isEmpty(data.body!!.currentLevelName)) {
                // Only the part of the level name before the first space is shown here, so "VIP3
                // Gold" shows "VIP3" (a name without a space shows whole). The full name goes to
                // tv_level2 below.
                fragment_vip_privilege_tv_level.text = data.body!!.currentLevelName!!
                    .substringBefore(" ")
            }
            // The next level name is added after a fixed prefix even when it is null, in which
            // case Kotlin's string concatenation adds the text "null".
            fragment_vip_privilege_tv_next_level.text = "下一等级" + data.body!!.nextLevelName
            fragment_vip_privilege_tv_level2.text = data.body!!.currentLevelName
            fragment_vip_privilege_tv_vip_target.text = data.body!!.nextLevelDesc
            if (data.body!!.completed != null) {
                fragment_vip_privilege_tv_vip_completed.text = data.body!!.completed
            }
            // Ids 0–4 map to badge 1 and each later group of four to the next badge, up to 21–23
            // for badge 6. Any other id leaves the current image unchanged.
            when (data.body!!.currentLevelId!!) {
                0, 1, 2, 3, 4 -> fragment_vip_privilege_iv_level.setImageResource(R.mipmap.vip_logo1)
                5, 6, 7, 8 -> fragment_vip_privilege_iv_level.setImageResource(R.mipmap.vip_logo2)
                9, 10, 11, 12 -> fragment_vip_privilege_iv_level.setImageResource(R.mipmap.vip_logo3)
                13, 14, 15, 16 -> fragment_vip_privilege_iv_level.setImageResource(R.mipmap.vip_logo4)
                17, 18, 19, 20 -> fragment_vip_privilege_iv_level.setImageResource(R.mipmap.vip_logo5)
                21, 22, 23 -> fragment_vip_privilege_iv_level.setImageResource(R.mipmap.vip_logo6)
            }

        }
    }

    /**
     * Copies the rate and bonus strings from the body into their text views unchanged.
     */
    override fun showXmRate(data: XMRateResponse) {
        if(data.body != null) {
            fragment_vip_privilege_benefit_tv_zr.text = data.body!!.ZRXmRate
            fragment_vip_privilege_benefit_tv_ty.text = data.body!!.TYXmRate
            fragment_vip_privilege_benefit_tv_dy.text = data.body!!.DYXmRate
            fragment_vip_privilege_benefit_tv_cp.text = data.body!!.CPXmRate
            fragment_vip_privilege_benefit_tv_jj.text = data.body!!.bonusJJLJ
            fragment_vip_privilege_benefit_tv_yy.text = data.body!!.revateYLFL
            // The travel text holds the title and the content separated by a comma
            var firstIndex = data.body!!.travelFLBY.toString().indexOf(",")
            var firstStr = data.body!!.travelFLBY?.substring(0, firstIndex)
            var lastStr = data.body!!.travelFLBY?.substring(firstIndex + 1)
            fragment_vip_privilege_benefit_tv_tr_title.text = firstStr
            fragment_vip_privilege_benefit_tv_tr.text = lastStr
        }
    }

    /**
     * Shows bet progress toward the next level as a percentage on a seek bar that is display-only,
     * then positions the bet label.
     */
    override fun updateVipPremiums(data: VipPremiumsReponse) {
        if (data.body != null) {
            // The multiplication is done in Long so that a large current bet times 100 does not
            // wrap past Int range. For example, 2500 of 10000 gives 250000 / 10000 = 25.
            val progress = (data.body!!.currentBet!!.toInt().toLong() * 100 / data.body!!.betCount!!.toInt()).toInt()
            fragment_vip_privilege_sb.progress = progress
            fragment_vip_privilege_sb_text.text = data.body!!.currentBetName
            // Below the target the label follows the progress; once the current bet reaches the
            // target, the label is centered instead.
            if (data.body!!.currentBet!!.toInt() < data.body!!.betCount!!.toInt()) {
                // Place the bet label above the current position of the progress bar
                val bounds = Rect()
                val paint: TextPaint = fragment_vip_privilege_sb_text.paint
                paint.getTextBounds(
                    data.body!!.currentBetName,
                    0,
                    data.body!!.currentBetName!!.length,
                    bounds
                )
                val textWidth: Int = bounds.width()
                val left: Int = fragment_vip_privilege_sb.left
                // The bar is treated as inset by 37 dp on each side. With a 600 px bar, 74 px
                // insets and max 100, the track is 452 px; 25% gives an offset of 113, so x = left
                // - textWidth / 2 + 74 + 113, which centers the label over the thumb.
                val max: Int = Math.abs(fragment_vip_privilege_sb.max)
                val fixedX = DensityUtil.dpToPx(activity, 37f)
                val btnWidth = (fragment_vip_privilege_sb.width - 2 * fixedX).toFloat()
                val offset: Float = btnWidth / max * progress
                val x: Float = left - textWidth / 2 + fixedX + offset
                fragment_vip_privilege_sb_ll_text.x = x
            } else {
                fragment_vip_privilege_ll_progress.gravity = Gravity.CENTER_HORIZONTAL
            }
            // Disabling the seek bar keeps the user from dragging it; progress is set only from
            // the server.
            fragment_vip_privilege_sb.isEnabled = false
        }
    }

    /**
     * A toast appears only when the body equals 1; any other value, or a null body, shows nothing.
     */
    override fun showTravel(data: TravelResponse) {
        if (data.body != null) {
            if(data.body == 1) {
                showToast("报名成功,等待客服电话回复")
            }
        }
    }

    /**
     * Same rule as showTravel: only a body of 1 confirms the club visit sign-up.
     */
    override fun showVipVisit(data: VipVisitResponse) {
        if (data.body != null) {
            if(data.body == 1) {
                showToast("报名成功,等待客服电话回复")
            }
        }
    }

    /**
     * Both callbacks only show the server's error message from the response head as a toast.
     */
    override fun showVipPremiumDetail(data: VipPremiumsReponse) {
        ToastUtils.showToast(data.head.getErrMsg()!!)
    }

    override fun updateXmRate(data: XMRateResponse) {
        ToastUtils.showToast(data.head.getErrMsg()!!)
    }

    /**
     * Each of the three statuses drives one button the same way. "0" makes it clickable with the
     * active background. "1" and "-1" make it unclickable with the inactive background and differ
     * only in their text. A null or unrecognized value leaves the button as it was.
     */
    override fun showPromotionsStatus(data: PromotionsStatusResponse) {
        if (data.getBody() != null) {
            if (data.getBody()!!.getVIPZYLYH != null) {
                if (data.getBody()!!.getVIPZYLYH == "0") {
                    fragment_vip_privilege_benefit_btn_yy.setText(R.string.tv_vip_get)
                    fragment_vip_privilege_benefit_btn_yy.setBackgroundResource(R.drawable.bg_button_get)
                    fragment_vip_privilege_benefit_btn_yy.isClickable = true
                } else if (data.getBody()!!.getVIPZYLYH == "1") {
                    fragment_vip_privilege_benefit_btn_yy.setText(R.string.tv_vip_get_ad)
                    fragment_vip_privilege_benefit_btn_yy.setBackgroundResource(R.drawable.bg_button_non)
                    fragment_vip_privilege_benefit_btn_yy.isClickable = false
                } else if (data.getBody()!!.getVIPZYLYH == "-1") {
                    fragment_vip_privilege_benefit_btn_yy.setText(R.string.tv_vip_get_non)
                    fragment_vip_privilege_benefit_btn_yy.setBackgroundResource(R.drawable.bg_button_non)
                    fragment_vip_privilege_benefit_btn_yy.isClickable = false
                }
            }

            if (data.getBody()!!.getVIPJJYH != null) {
                if (data.getBody()!!.getVIPJJYH == "0") {
                    fragment_vip_privilege_benefit_btn_jj.setText(R.string.tv_vip_get)
                    fragment_vip_privilege_benefit_btn_jj.setBackgroundResource(R.drawable.bg_button_get)
                    fragment_vip_privilege_benefit_btn_jj.isClickable = true
                } else if (data.getBody()!!.getVIPJJYH == "1") {
                    fragment_vip_privilege_benefit_btn_jj.setText(R.string.tv_vip_get_ad)
                    fragment_vip_privilege_benefit_btn_jj.setBackgroundResource(R.drawable.bg_button_non)
                    fragment_vip_privilege_benefit_btn_jj.isClickable = false
                } else if (data.getBody()!!.getVIPJJYH == "-1") {
                    fragment_vip_privilege_benefit_btn_jj.setText(R.string.tv_vip_get_non)
                    fragment_vip_privilege_benefit_btn_jj.setBackgroundResource(R.drawable.bg_button_non)
                    fragment_vip_privilege_benefit_btn_jj.isClickable = false
                }
            }

            if (data.getBody()!!.getVisit != null) {
                if (data.getBody()!!.getVisit == "0") {
                    fragment_vip_privilege_benefit_btn_tr.setText(R.string.tv_vip_join)
                    fragment_vip_privilege_benefit_btn_tr.setBackgroundResource(R.drawable.bg_button_get)
                    fragment_vip_privilege_benefit_btn_tr.isClickable = true
                } else if (data.getBody()!!.getVisit == "1") {
                    fragment_vip_privilege_benefit_btn_tr.setText(R.string.tv_vip_join_ad)
                    fragment_vip_privilege_benefit_btn_tr.setBackgroundResource(R.drawable.bg_button_non)
                    fragment_vip_privilege_benefit_btn_tr.isClickable = false
                } else if (data.getBody()!!.getVisit == "-1") {
                    fragment_vip_privilege_benefit_btn_tr.setText(R.string.tv_vip_join_non)
                    fragment_vip_privilege_benefit_btn_tr.setBackgroundResource(R.drawable.bg_button_non)
                    fragment_vip_privilege_benefit_btn_tr.isClickable = false
                }
            }

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_vip_privilege
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Used for the trip and club sign-ups: passes the type and title in the arguments, shows the
     * dialog under the tag "dialog", and lets a touch outside it cancel it. The caller attaches
     * its listener to the returned dialog.
     */
    private fun createTitledDialog(dialogType: Int, title: String): CommonDialog {
        val bundle = Bundle()
        bundle.putInt("type", dialogType)
        bundle.putString("title", title)
        val commonDialog = CommonDialog()
        commonDialog.arguments = bundle
        commonDialog.show(activity!!.supportFragmentManager, "dialog")
        commonDialog.setCanceledOnTouch(true)
        return commonDialog
    }

    /**
     * Like createTitledDialog but with no title and without setting cancel-on-touch; used for the
     * phone-only type 9 dialog.
     */
    private fun createTypedDialog(dialogType: Int): CommonDialog {
        val bundle = Bundle()
        bundle.putInt("type", dialogType)
        val commonDialog = CommonDialog()
        commonDialog.arguments = bundle
        commonDialog.show(activity!!.supportFragmentManager, "dialog")
        return commonDialog
    }
}
