/*
 * Drives the home screen shown inside the main activity. It builds a HomePresenter with a
 * HomeModel and asks it for cached and fresh home data, the online count and, for logged-in users,
 * promo data. The presenter answers through the HomeView callbacks below, such as showBanners,
 * showNewGames and showTopPlayers, which fill the layout and attach click handlers. Most taps open
 * a BrowserActivity or H5GameActivity page, start a presenter request, or hand control back
 * through mAgCallback, which must be set with setAgCallback before any such tap. The dialogs and
 * the goToPage jumps cast the host to MainActivity, so the fragment must live in one.
 */
package com.quavitec.read.a03.fragment

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.listener.OnItemClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.kotlin.bindUntilEvent
import com.quavitec.read.a03.R
import com.quavitec.read.a03.activity.H5GameActivity
import com.quavitec.read.a03.activity.MainActivity
import com.quavitec.read.a03.activity.MyPromoActivity
import com.quavitec.read.a03.activity.TopPlayersActivity
import com.quavitec.read.a03.activity.mvp.BaseMvpFragment
import com.quavitec.read.a03.activity.mvp.model.HomeModel
import com.quavitec.read.a03.activity.mvp.presenter.BasePresenter
import com.quavitec.read.a03.activity.mvp.presenter.HomePresenter
import com.quavitec.read.a03.activity.mvp.view.HomeView
import com.quavitec.read.a03.adapter.BannerViewHolder
import com.quavitec.read.a03.adapter.TopPlayerAdapter
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.api.ApiErrorModel
import com.quavitec.read.a03.api.ApiSubscriber
import com.quavitec.read.a03.api.SchedulerTransformers
import com.quavitec.read.a03.util.AppConfig
import com.quavitec.read.a03.util.UserSession
import com.quavitec.read.a03.data.BannerImageObj
import com.quavitec.read.a03.data.request.GetOnlineNumRequest
import com.quavitec.read.a03.data.request.HomeBestRequest
import com.quavitec.read.a03.data.request.InGameRequest
import com.quavitec.read.a03.data.request.PromoDataRequest
import com.quavitec.read.a03.data.request.QueryGameRequest
import com.quavitec.read.a03.data.response.GetOnlineNumResponse
import com.quavitec.read.a03.data.response.HomeBestResponse
import com.quavitec.read.a03.data.response.InGameResponse
import com.quavitec.read.a03.data.response.QueryGameResponse
import com.quavitec.read.a03.hybride.BrowserActivity
import com.quavitec.read.a03.util.AmountFormatter
import com.quavitec.read.a03.util.ToastUtils
import com.quavitec.read.a03.view.CommonDialog
import com.quavitec.read.a03.view.CustomDialog
import com.quavitec.read.a03.view.LoadingHeader
import kotlinx.android.synthetic.main.fragment_choiceness.*
import java.text.SimpleDateFormat

/**
 * Implements HomeView itself, so the presenter created in createPresenter reports its results
 * straight back to this fragment.
 */
class ChoicenessFragment : BaseMvpFragment<HomeView, HomeModel>(), HomeView {

    /**
     * Set only through setAgCallback. Because it is lateinit, any tap, dialog button or activity
     * result that calls onCalled before it is set throws UninitializedPropertyAccessException.
     */
    lateinit var mAgCallback: GameFragment.AgActionListener

    /**
     * Assigned only in createPresenter, which must therefore run before initData, onResume or any
     * click handler uses it.
     */
    private lateinit var mPresenter: HomePresenter

    /**
     * Used as the request code when the top-players page is started, and compared against the
     * returned result code in onActivityResult.
     */
    val requestCode = 1

    /**
     * Parses the maintenance start and end strings from the game query. A string that does not
     * match this pattern makes parse throw ParseException.
     */
    val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    /**
     * Reformats the parsed maintenance times for display in the maintenance dialog.
     */
    val maintainTimeFormat = SimpleDateFormat("yyyy年MM月dd日HH:mm")

    // 轮播图
    private var bannerView: ConvenientBanner<BannerImageObj>? = null

    /**
     * Names the layout behind every synthetic view reference used below.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_choiceness
    }

    override fun createPresenter(): BasePresenter<HomeView, HomeModel> {
        // Keeps a typed HomePresenter reference before returning it as the base type, so later
        // code can call the HomePresenter request methods.
        mPresenter = HomePresenter()
        mPresenter.setModel(HomeModel())
        return mPresenter
    }

    override fun initData() {
        // Gives the pull-to-refresh layout the custom LoadingHeader before any refresh can start.
        refresh_layout.let {
            it.setRefreshHeader(LoadingHeader(context))
        }

        // Asks for the cached home data first, then the same data from the network, then the
        // online count.
        mPresenter.loadHomeBestFromCache()
        mPresenter.requestHomeBest(HomeBestRequest())
        mPresenter.requestOnlineNum(GetOnlineNumRequest())
        // Promo data is fetched only for a non-zero login type. A login type of 0 skips it, and
        // showLoading then shows the bottom view.
        if (UserSession.getLoginType() != 0) {
            mPresenter.requestPromoData(PromoDataRequest())
        }
        // These two calls set the bottom view's visibility and attach the static click listeners
        // and the refresh listener.
        showLoading()
        hideLoading()
    }

    override fun showLoading() {
        // Shows the bottom view for login type 0 and hides it for any other type.
        if (UserSession.getLoginType() == 0) {
            fragment_choiceness_view_bottom.visibility = View.VISIBLE
        } else {
            fragment_choiceness_view_bottom.visibility = View.GONE
        }
    }

    /**
     * Passes the flag straight to finishRefresh, which ends the pull-to-refresh animation with
     * that success state.
     */
    override fun setRefreshing(refresh: Boolean) {
        refresh_layout.finishRefresh(refresh)
    }

    override fun showPromoVipDialog() {
        // If any fragment in the activity's fragment manager is a CommonDialog, the method returns
        // and shows nothing, so this dialog never opens on top of one.
        val fragments = activity?.supportFragmentManager?.fragments
        fragments?.let {
            for (f in it) {
                if (f is CommonDialog) {
                    return
                }
            }
        }

        val customDialog = CustomDialog(activity as MainActivity)
        customDialog.show(200f)
        customDialog.setTitle(getString(R.string.home_choiceness_tv_promo_title))
        customDialog.setDes(getString(R.string.home_choiceness_tv_vip_des))
        customDialog.setCancelText(getString(R.string.home_choiceness_tv_cancle))
        customDialog.setOkText(getString(R.string.home_choiceness_tv_go))
        // Cancel only dismisses the dialog. The OK button hands off to mAgCallback and then
        // dismisses.
        customDialog.setBtnCancelOnclick(VipCancelClickListener(customDialog))
        customDialog.setBtnOkOnclick(object :View.OnClickListener{
            override fun onClick(v: View?) {
                mAgCallback.onCalled()
                customDialog.dismiss()
            }
        })
    }

    override fun showPromoListDialog() {
        // Uses the same CommonDialog guard as showPromoVipDialog.
        val fragments = activity?.supportFragmentManager?.fragments
        fragments?.let {
            for (f in it) {
                if (f is CommonDialog) {
                    return
                }
            }
        }

        val customDialog = CustomDialog(activity as MainActivity)
        customDialog.show(200f)
        customDialog.setTitle(getString(R.string.home_choiceness_tv_promo_title))
        customDialog.setDes(getString(R.string.home_choiceness_tv_promo_des))
        customDialog.setCancelText(getString(R.string.home_choiceness_tv_cancle))
        customDialog.setOkText(getString(R.string.home_choiceness_tv_go))
        // Cancel dismisses the dialog and then calls onPromoFlagsChanged, the same presenter call
        // made on every onResume.
        customDialog.setBtnCancelOnclick(object :View.OnClickListener{
            override fun onClick(v: View?) {
                customDialog.dismiss()
                mPresenter.onPromoFlagsChanged()
            }
        })
        // OK dismisses the dialog first and then opens MyPromoActivity.
        customDialog.setBtnOkOnclick(object :View.OnClickListener{
            override fun onClick(v: View?) {
                customDialog.dismiss()
                openActivity(Intent(activity, MyPromoActivity::class.java))
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Runs each time the fragment resumes, including after MyPromoActivity or a browser page
        // closes, so the presenter is notified again whenever the screen comes back.
        mPresenter.onPromoFlagsChanged()
    }

    override fun hideLoading() {
        // Pull-to-refresh reloads only the home data and the online count. Promo data is not
        // re-requested here.
        refresh_layout.setOnRefreshListener {
            mPresenter.requestHomeBest(HomeBestRequest())
            mPresenter.requestOnlineNum(GetOnlineNumRequest())
        }

        fragment_choiceness_tv_rule.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent()
                // Each fixed browser link is built by appending a path to AppConfig.getIndexUrl();
                // for example, an index URL X gives X/manual. The page opens with its action bar
                // shown, via MainActivity.goToPage.
                intent.putExtra("param_url", AppConfig.getIndexUrl() + "/manual")
                intent.putExtra("show_action_bar", true)
                intent.setClass(activity, BrowserActivity::class.java)
                (activity as MainActivity).goToPage(intent)
            }
        })

        // AG游戏
        fragment_choiceness_tv_ag_visit.setOnClickListener(object :

            View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent()
                // The AG visit page and the AG VIP page differ only in the index=1 query, and both
                // pass an empty title_name.
                intent.putExtra("param_url", AppConfig.getIndexUrl() + "/agclub")
                intent.putExtra("show_action_bar", true)
                intent.putExtra("title_name", "")
                intent.setClass(activity, BrowserActivity::class.java)
                (activity as MainActivity).goToPage(intent)
            }
        })

        // AGVip
        fragment_choiceness_tv_ag_vip.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent()
                intent.putExtra("param_url", AppConfig.getIndexUrl() + "/agclub?index=1")
                intent.putExtra("show_action_bar", true)
                intent.putExtra("title_name", "")
                intent.setClass(activity, BrowserActivity::class.java)
                (activity as MainActivity).goToPage(intent)
            }
        })

        // The withdraw-time label and the withdraw button below open the same withdrawals page.
        withdraw_time.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent()
                intent.putExtra("param_url", AppConfig.getIndexUrl() + "/withdrawals")
                intent.putExtra("show_action_bar", true)
                intent.setClass(activity, BrowserActivity::class.java)
                (activity as MainActivity).goToPage(intent)
            }
        })

        withdraw.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent()
                intent.putExtra("param_url", AppConfig.getIndexUrl() + "/withdrawals")
                intent.putExtra("show_action_bar", true)
                intent.setClass(activity, BrowserActivity::class.java)
                (activity as MainActivity).goToPage(intent)
            }
        })
    }

    override fun showBanners(bannerImages: MutableList<BannerImageObj>) {
        // An empty list returns without touching the banner, so any earlier pages stay in place.
        if (bannerImages.size > 0) {
            // Looked up from mRootView, which must be non-null here or the !! throws.
            bannerView = mRootView!!.findViewById<ConvenientBanner<BannerImageObj>>(R.id.fragment_choiceness_banner)
            bannerView?.let {
                // setPages builds one BannerViewHolder per page through the factory lambda.
                var banner  = it.setPages({ BannerViewHolder() }, bannerImages)
                banner?.let {
                    it.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                }
            }
            // Each page change animates over 1000 ms, and the indicator uses the two drawables for
            // the normal and focused dots.
            bannerView?.setScrollDuration(1000)
            bannerView?.setPageIndicator(intArrayOf(R.drawable.page_indicator, R.drawable.page_indicator_focus))
            bannerView?.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
            bannerView?.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(position: Int) {
                    // Clicking a page whose link is null or empty does nothing.
                    if (!TextUtils.isEmpty(bannerImages[position].link)) {
                        // The exact link "app/mybonus" is an in-app route that opens
                        // MyPromoActivity instead of a web page.
                        if ("app/mybonus" == bannerImages[position].link) {
                            openActivity(Intent(activity, MyPromoActivity::class.java))
                        } else {
                            // 平台自己的页面（与接口同域）带上登录参数，进入对应的H5页面；外站链接不带
                            val intent = Intent()
                            // This query string carries the session token and username. It is
                            // attached only to links that start with the API base URL.
                            val authLogin = "?appid=YOUR_APP_ID&token=" + UserSession.getToken() + "&name=" + UserSession.getUsername()
                            // A null link is treated as empty here, so it never matches. For
                            // example, with base URL B, the link B/promo becomes
                            // B/promo?appid=...&token=T&name=N, while a link on another host is
                            // passed unchanged.
                            if ((bannerImages[position].link ?: "").startsWith(ApiClient.instance.baseUrl)) {
                                intent.putExtra("param_url", bannerImages[position].link + authLogin)
                            } else {
                                intent.putExtra("param_url", bannerImages[position].link)
                            }
                            // Banner pages open without an action bar, unlike the fixed links
                            // wired in hideLoading.
                            intent.putExtra("show_action_bar", false)
                            intent.setClass(activity, BrowserActivity::class.java)
                            openActivity(intent)
                        }
                    }
                }
            })

            // Auto-turning every 3000 ms starts only with two or more images, so a single image
            // stays still.
            if (bannerImages.size > 1) {
                bannerView?.startTurning(3000)
            }
        }
    }

    override fun showTotalPromoAmount(amount: String?) {
        // A null or empty amount keeps the current text. Otherwise the text is whatever
        // AmountFormatter.format returns.
        amount?.apply {
            if (!TextUtils.isEmpty(this)) {
                fragment_choiceness_tv_promo_mount_money.text = AmountFormatter.format(this)
            }
        }
    }

    override fun showHotGames(hotGames: MutableList<HomeBestResponse.HotGameObj>) {
        if (hotGames.size == 0) {
            return
        }
    }

    override fun showNewGames(newGames: MutableList<HomeBestResponse.HotGameObj>) {
        // The list contents are never read. A non-empty list only triggers wiring of the fixed
        // tiles, and an empty list leaves any earlier listeners in place.
        if (newGames.size > 0) {
            // AG旗舰厅：先查询维护状态
            fragment_choiceness_iv_hotgame1
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // This tile queries the game status before entering, instead of entering
                    // directly.
                    val request = QueryGameRequest()
                    val observable = ApiClient.instance.service.queryGame(request)
                        .compose(SchedulerTransformers.applySchedulers())
                    // bindUntilEvent disposes the subscription when the fragment reaches DESTROY,
                    // so a late reply cannot reach a destroyed view. The activity!! throws if the
                    // fragment is detached at the moment of the tap.
                    observable.bindUntilEvent(this@ChoicenessFragment, FragmentEvent.DESTROY).subscribe(object : ApiSubscriber<QueryGameResponse>(
                        activity!!, true) {
                        override fun businessSuccess(data: QueryGameResponse) {
                            handleGameFlag(data)
                        }

                        override fun businessFail(data: QueryGameResponse) {
                            handleGameError(data)
                        }

                        override fun failure(errCode: Int, apiErrorModel: ApiErrorModel) {

                        }
                    })
                }


                private fun handleGameFlag(data: QueryGameResponse) {
                    // Reads the body entry keyed "A03003". A null body or a missing key leaves ag
                    // null.
                    val ag = data.body?.get("A03003")
                    // Only a flag of exactly 1 opens the game through mAgCallback. Any other flag,
                    // or a null entry, leads to the maintenance dialog.
                    if (ag?.flag == 1) {
                        mAgCallback.onCalled()
                    } else {
                        // Each time is parsed with timeFormat and reformatted with
                        // maintainTimeFormat. A missing side becomes an empty string, so with
                        // neither date the text reads 维护时间： - .
                        val beginTime = ag?.maintainBeginDate?.let { timeFormat.parse(it) }
                        val endTime = ag?.maintainEndDate?.let { timeFormat.parse(it) }
                        // The right button text is matched literally in showMaintainDialog, where
                        // it becomes a tap on hotgame2.
                        showMaintainDialog("AG旗舰厅正在维护中", "去AG国际厅", "维护时间：" + (beginTime?.let { maintainTimeFormat.format(it) } ?: "") + " - " + (endTime?.let { maintainTimeFormat.format(it) } ?: ""))
                    }
                }

                private fun handleGameError(data: QueryGameResponse) {

                }

            })

            // The master banner, hotgame2 and hotgame3 skip the status query and go straight to
            // mAgCallback.
            img_masterbanner
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    mAgCallback.onCalled()
                }

            })

            fragment_choiceness_iv_hotgame2
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    mAgCallback.onCalled()
                }

            })

            fragment_choiceness_iv_hotgame3
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    mAgCallback.onCalled()
                }

            })

            // These two tiles enter a game through the presenter, each with a fixed gameType and
            // gameCode pair.
            fragment_choiceness_iv_hotgame5_1
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    val request = InGameRequest() // at the tap, for who is logged in then
                    request.gameType = "6"
                    request.gameCode = "A03026"
                    mPresenter.requestInGame(request)
                }
            })

            // Follows the same flow as hotgame5_1, with a different type and code.
            fragment_choiceness_iv_hotgame5_2
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    val request = InGameRequest()
                    request.gameType = "BAC"
                    request.gameCode = "A03064"
                    mPresenter.requestInGame(request)
                }

            })
        }

    }

    override fun showTopPlayers(topPlayers: MutableList<HomeBestResponse.TopPlayerObj>) {

        // An empty list leaves the players list and the check-list listener as they were.
        if (topPlayers.size > 0) {
            // 查看榜单，跳转到排行榜页面
            fragment_choiceness_tv_check_list
            .setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View?) {
                    val intent = Intent()
                    intent.setClass(activity, TopPlayersActivity::class.java)
                    // The full list is serialized with Gson as JSON under "topPlayers", not just
                    // the six rows shown. The page is started for a result with requestCode 1.
                    intent.putExtra("topPlayers", Gson().toJson(topPlayers))
                    startActivityForResult(intent, requestCode)
                }
            })


            // 顶级玩家条目设置
            val adapter = TopPlayerAdapter(R.layout.item_players)

            // A new adapter and a new horizontal LinearLayoutManager are created on every call,
            // replacing whatever the RecyclerView held before.
            val llManager = LinearLayoutManager(activity)
            llManager.orientation = LinearLayoutManager.HORIZONTAL
            fragment_choiceness_rv_players.layoutManager = llManager
            fragment_choiceness_rv_players.adapter = adapter

            // 最多显示6条顶级玩家
            if (topPlayers.size >= 6) {
                // subList(0, 6) is a view over the first six items. For example, 10 players shows
                // items 0 to 5, while 4 players are all shown.
                adapter.setNewData(topPlayers.subList(0, 6))
            } else {
                adapter.setNewData(topPlayers)
            }
            // A click on any child view in any row calls mAgCallback. The position is ignored.
            adapter.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(
                    adapter: BaseQuickAdapter<*, *>?,
                    view: View?,
                    position: Int
                ) {
                    mAgCallback.onCalled()
                }
            }
        }
    }

    override fun showWithdrawInfo(withDrawTime: String?, withDrawNumber: String?) {
        // Each value is applied only if it is non-null and non-empty, so a missing value keeps the
        // previous text.
        withDrawTime?.let {
            if (!TextUtils.isEmpty(it)) {
                fragment_choiceness_tv_withdraw_time.text = it
            }
        }
        withDrawNumber?.let {
            if (!TextUtils.isEmpty(it)) {
                // The count gets the 笔 suffix; for example, "12" becomes "12笔".
                fragment_choiceness_tv_withdraw_number.text = it + "笔"
            }
        }
    }

    override fun openWebAppGame(url: String?) {

        url?.let { it ->
            if (!TextUtils.isEmpty(it)) {
                val intent = Intent(activity, H5GameActivity::class.java)
                // Works like openGame except that &webApp=true is appended to the URL; for
                // example, X?a=1 becomes X?a=1&webApp=true.
                intent.putExtra("param_url", it + "&webApp=true")
                intent.putExtra("show_action_bar", false)
                intent.putExtra("full_screen", true)
                intent.putExtra("mode", 0)
                openActivity(intent)
            }
        }
    }

    override fun openGame(url: String?) {

        // A non-empty URL opens full screen in H5GameActivity, with mode 0 and no action bar. A
        // null or empty URL does nothing.
        url?.let { it ->
            if (!TextUtils.isEmpty(it)) {
                val intent = Intent(activity, H5GameActivity::class.java)
                intent.putExtra("param_url", it)
                intent.putExtra("show_action_bar", false)
                intent.putExtra("full_screen", true)
                intent.putExtra("mode", 0)
                openActivity(intent)
            }
        }
    }

    override fun showHomeBestFailure(data: HomeBestResponse) {
        // errMsg is force-unwrapped, so a failure response without a message throws instead of
        // showing a toast.
        ToastUtils.show(data.head.errMsg!!)
    }

    override fun showInGameFailure(data: InGameResponse) {
        ToastUtils.show(data.head.errMsg!!)
    }

    /**
     * Only the tip's visibility changes. The count inside data is not displayed.
     */
    override fun showOnlineNum(data: GetOnlineNumResponse) {
        // 显示AG在线人数提示
        fragment_choiceness_tv_ag_number_tips.visibility = View.VISIBLE
    }

    override fun hideAgNumberTips() {
        fragment_choiceness_tv_ag_number_tips.visibility = View.GONE
    }

    /**
     * Must be called before any tap, dialog button or activity result that uses mAgCallback.
     */
    fun setAgCallback(callBack: GameFragment.AgActionListener) {
        mAgCallback = callBack
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onFragmentInvisible() {
    }

    /**
     * Only dismisses its dialog. It serves as the cancel button of the maintenance dialog.
     */
    private class CancelClickListener(private val dialog: CustomDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    }

    /**
     * Dismisses the VIP promo dialog on cancel without notifying the presenter, unlike the
     * promo-list cancel.
     */
    private class VipCancelClickListener(private val dialog: CustomDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    }

    // AG游戏维护提示，右侧按钮跳转到对应的游戏厅
    fun showMaintainDialog(titleName: String, btnRightName: String, timeStr: String) {
        // Unlike the promo dialogs, this one has no CommonDialog guard, and the cast throws unless
        // the host is a MainActivity.
        val customDialog = CustomDialog(activity as MainActivity)
        customDialog.show(200f)
        customDialog.setTitle(titleName)
        customDialog.setDes(timeStr)
        customDialog.setCancelText(getString(R.string.home_choiceness_tv_cancle))
        customDialog.setOkText(btnRightName)
        customDialog.setBtnCancelOnclick(CancelClickListener(customDialog))
        customDialog.setBtnOkOnclick(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Routes on the button's text. "去AG国际厅" simulates a tap on hotgame2, which calls
                // mAgCallback, and "去AG旗舰厅" simulates a tap on hotgame1, which runs the status
                // query again. Any other text does nothing.
                when (btnRightName) {
                    "去AG国际厅" -> fragment_choiceness_iv_hotgame2.performClick()
                    "去AG旗舰厅" -> fragment_choiceness_iv_hotgame1.performClick()
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The check is on resultCode: any activity started for a result that returns code 1
        // triggers mAgCallback, and any other code does nothing.
        if (resultCode == this.requestCode) {
            mAgCallback.onCalled()
        }
    }
}
