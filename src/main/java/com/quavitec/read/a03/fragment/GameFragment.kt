/*
 * Hosts the game section: one tab and one child fragment per title in gameTabTitles, shown through
 * an XTabLayout bound to a NoScrollViewPager, plus a drag grid where the user reorders those
 * titles. On lazy load the saved order is read from the cache, the child fragments and pager are
 * built from it, and the listeners are wired; closing the sort panel saves the new order and
 * rebuilds the pager only when the order changed. The same fragment also drives the red-packet
 * banner from a status query, shows the account balance, and hides or restores the action bar and
 * bottom navigation depending on the selected page. The AG flagship tab can be inserted on demand,
 * and its web view is paused or resumed from outside.
 */
package com.quavitec.read.a03.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.androidkun.xtablayout.XTabLayout
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.components.support.RxFragment
import com.trello.rxlifecycle2.kotlin.bindUntilEvent
import com.quavitec.read.a03.MyApplication
import com.quavitec.read.a03.R
import com.quavitec.read.a03.activity.AGActivity
import com.quavitec.read.a03.activity.MainActivity
import com.quavitec.read.a03.activity.RechargeActivity
import com.quavitec.read.a03.activity.RedPackageRainActivity
import com.quavitec.read.a03.activity.mvp.MvpCallback
import com.quavitec.read.a03.activity.mvp.model.RedPackageModel
import com.quavitec.read.a03.adapter.GameFragmentViewPagerAdapter
import com.quavitec.read.a03.adapter.MyItemDragAndSwipeCallback
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.api.ApiErrorModel
import com.quavitec.read.a03.api.ApiSubscriber
import com.quavitec.read.a03.api.SchedulerTransformers
import com.quavitec.read.a03.data.request.GetBalanceRequest
import com.quavitec.read.a03.data.request.QueryRedPackageStatusRequest
import com.quavitec.read.a03.data.response.BaseResponseObject
import com.quavitec.read.a03.data.response.GetBalanceResponse
import com.quavitec.read.a03.data.response.QueryRedPackageStatusResponse
import com.quavitec.read.a03.common.CollectRefreshEvent
import com.quavitec.read.a03.hybride.MyWebView
import com.quavitec.read.a03.util.UserSession
import com.quavitec.read.stack.AppInitializer
import com.quavitec.read.a03.util.ActionCallback
import com.quavitec.read.a03.util.AmountFormatter
import com.quavitec.read.a03.util.AppUtils
import com.quavitec.read.a03.util.DateUtils
import com.quavitec.read.a03.util.EventTracker
import com.quavitec.read.a03.util.ListUtils
import com.quavitec.read.a03.util.ScreenUtils
import com.quavitec.read.a03.util.ToastUtils
import com.quavitec.read.a03.view.CommonDialog
import com.quavitec.read.a03.view.NoScrollViewPager

import java.math.BigDecimal
import java.util.ArrayList

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * “游戏”的fragment，用来sort各种游戏种类，并展示对应FragmentView
 */
class GameFragment : LazyLoadFragment() {
    // 当前游戏Tab标题列表
    val gameTabTitles = mutableListOf(
        "精选推荐", "真人娱乐", "电子游戏", "体育竞猜", "其他APP"
    )
    /**
     * Copy of gameTabTitles taken when the sort panel opens; the close handlers compare it with
     * the current list to decide whether setupFragments must run again.
     */
    val titlesBeforeDrag: MutableList<String> = ArrayList()

    // 游戏Tab的Fragment列表
    val fragments: MutableList<RxFragment> = ArrayList()

    // 滑动排序子View的Adapter
    private var itemAdapter: BaseItemDraggableAdapter<String, BaseViewHolder>? = null

    // ViewPager的Adapter
    private var pagerAdapter: GameFragmentViewPagerAdapter? = null

    // 电子游戏Fragment实例，
    // 用来处理EventBus消息
    private var electronicFragment: ElectronicGameFragment? = null

    // 精选推荐Fragment实例，
    // 用来设置AG入口的回调，
    // 以唤起AGActivity。
    var choicenessFragment: ChoicenessFragment? = null
        /**
         * Assigned only in setupFragments, when a "精选推荐" tab is built; the AG action button
         * reaches the AG callback through it.
         */
        private set

    /**
     * These three are written only when a status response carries a non-empty saishiDate, so a
     * response without one leaves the previous values in place.
     */
    var systemDate: String? = null
    var saishiDate: String? = null
    /**
     * Seconds from the system time to the event time; negative once the event has passed.
     */
    var remainingSeconds: Long? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent, so the root's layout params from the XML are not applied and
        // the fragment manager attaches the view.
        val root = inflater.inflate(R.layout.fragment_game, null)
        // Top padding equal to the status bar height keeps the content below the status bar.
        root.setPadding(0, ScreenUtils.getStatusBarHeight(context), 0, 0)
        return root
    }

    override fun onStart() {
        super.onStart()
        // Registers this fragment as a subscriber so collectStatusRefresh can receive events; it
        // is unregistered only in onDestroy.
        AppUtils.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        AppUtils.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun collectStatusRefresh(collectRefreshEvent: CollectRefreshEvent) {
        // Forwarded only to the electronic-games tab; does nothing while no "电子游戏" tab has been
        // built.
        electronicFragment?.reloadIfFavoriteTab()
    }

    /**
     * The type decides what the response does: 0 only shows or hides the banner, while any other
     * value reports the result or opens the rain screen.
     */
    fun queryRedPackageStatus(type: Int) {
        val queryRedPackageStatusRequest = QueryRedPackageStatusRequest()
        queryRedPackageStatusRequest.loginName = UserSession.loginName()
        RedPackageModel().queryRedPackageStatus(
            queryRedPackageStatusRequest,
            this,
            object :
                MvpCallback<QueryRedPackageStatusResponse> {
                override fun onSuccess(queryRedPackageStatusResponse: QueryRedPackageStatusResponse) {
                    // Example: with a system time of 12:00:00 and an event time of 12:20:00 on the
                    // same day, the difference is 1,200,000 ms, and dividing by 1000 gives a
                    // remainingSeconds of 1200.
                    if (queryRedPackageStatusResponse.body.saishiDate != null && queryRedPackageStatusResponse.body.saishiDate != "") {
                        systemDate = queryRedPackageStatusResponse.body.baijialeRedSystemDate
                        saishiDate = queryRedPackageStatusResponse.body.saishiDate

                        // 赛事时间与系统时间之差（秒）
                        remainingSeconds = (DateUtils.parse(
                            saishiDate,
                            "yyyy-MM-dd HH:mm:ss"
                        ).time - DateUtils.parse(
                            systemDate,
                            "yyyy-MM-dd HH:mm:ss"
                        ).time) / 1000
                    }

                    // Type 0 only syncs the red-packet banner (used on load and when the fragment
                    // is shown again). Any other value is the banner-click path (its tap passes 1),
                    // which reports through toasts or opens the rain screen.
                    if (type == 0) {
                        if (queryRedPackageStatusResponse.body.saishiDate != null && queryRedPackageStatusResponse.body.saishiDate != "") {
                            // A past event hides the banner; an upcoming one shows it and attaches
                            // the shake animation with 8 cycles.
                            if (remainingSeconds!! < 0) {
                                (requireView().findViewById(R.id.fl_red_package_rain) as FrameLayout).visibility =
                                    View.GONE
                            } else {
                                (requireView().findViewById(R.id.fl_red_package_rain) as FrameLayout).visibility =
                                    View.VISIBLE
                                (requireView().findViewById(R.id.iv_red_package_rain) as ImageView).animation =
                                    createShakeAnimation(8f)
                            }
                        } else {
                            (requireView().findViewById(R.id.fl_red_package_rain) as FrameLayout).visibility =
                                View.GONE
                        }
                    } else {
                        // On the click path, an empty saishiDate produces no toast and no
                        // navigation.
                        if (queryRedPackageStatusResponse.body.saishiDate != null && queryRedPackageStatusResponse.body.saishiDate != "") {
                            if (remainingSeconds!! < 0) {
                                ToastUtils.show("活动已经结束")
                            } else if (600 > remainingSeconds!! || remainingSeconds!! > 1800) {
                                ToastUtils.show("活动暂未开始，敬请期待")
                            } else {
                                // A logged-out user gets the dialog of type 4 instead of the rain
                                // screen.
                                if (UserSession.loginStatus() == 0) {
                                    AmountFormatter.showDialog(
                                        activity!!.supportFragmentManager,
                                        4
                                    )
                                } else {
                                    openActivity(Intent(activity!!, RedPackageRainActivity::class.java))
                                }
                            }
                        }
                    }
                }

                // For the banner path, onNext hides the banner; it never shows it.
                override fun onNext(queryRedPackageStatusResponse: QueryRedPackageStatusResponse) {
                    if (type == 0) {
                        (requireView().findViewById(R.id.fl_red_package_rain) as FrameLayout).visibility =
                            View.GONE

                    }
                }

                // The error message is shown for both types; only the banner path also hides the
                // banner.
                override fun onError(model: ApiErrorModel) {
                    ToastUtils.show(model.message)
                    if (type == 0) {
                        (requireView().findViewById(R.id.fl_red_package_rain) as FrameLayout).visibility =
                            View.GONE
                    }
                }

                // Hiding the banner before the request means that on the banner path it stays
                // visible only if onSuccess shows it again.
                override fun onStart() {
                    if (type == 0) {
                        (requireView().findViewById(R.id.fl_red_package_rain) as FrameLayout).visibility =
                            View.GONE
                    }
                }
            })
    }

    /**
     * Moves the view from its origin to 10 px right and 2 px down. CycleInterpolator turns this
     * into a back-and-forth motion repeated `cycles` times within 1500 ms; for example, 8 cycles
     * gives about 187 ms per swing.
     */
    fun createShakeAnimation(cycles: Float): Animation {
        val translateAnimation: Animation = TranslateAnimation(0f, 10f, 0f, 2f)
        translateAnimation.interpolator = CycleInterpolator(cycles)
        translateAnimation.duration = 1500
        return translateAnimation
    }

    /**
     * loadTabOrder must run before setupFragments so the pager is built in the saved order. The
     * drag grid is set up after both steps.
     */
    override fun onLazyLoad() {
        queryRedPackageStatus(0)
        loadTabOrder()
        setupFragments()
        bindClickListeners()
        (requireView().findViewById(R.id.rv_drag_sort) as RecyclerView).layoutManager =
            GridLayoutManager(context, 3)

        // The adapter is given gameTabTitles itself; the close handlers later save and compare
        // that same list after dragging.
        itemAdapter = object : BaseItemDraggableAdapter<String, BaseViewHolder>(
            R.layout.layout_game_title_item, gameTabTitles
        ) {
            override fun convert(helper: BaseViewHolder, item: String) {
                helper.setText(R.id.main_textview, item)
                // The "其他APP" cell is drawn in grey text on white, unlike the other cells.
                if ("其他APP" == item) {
                    helper.setTextColor(
                        R.id.main_textview,
                        resources.getColor(R.color.color_999999)
                    )
                    helper.setBackgroundColor(R.id.main_textview, Color.WHITE)
                }
            }
        }

        val dragAndSwipeCallback =
            MyItemDragAndSwipeCallback(itemAdapter as BaseItemDraggableAdapter<String, BaseViewHolder>)
        val touchHelper = ItemTouchHelper(dragAndSwipeCallback)
        touchHelper.attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.rv_drag_sort))
        // A three-column grid needs all four directions so a cell can move across rows as well as
        // within one.
        dragAndSwipeCallback.setDragMoveFlags(ItemTouchHelper.LEFT or ItemTouchHelper.UP or ItemTouchHelper.RIGHT or ItemTouchHelper.DOWN)

        itemAdapter?.enableDragItem(touchHelper)
        // The listener only writes to the log and does not change any tab state.
        itemAdapter?.setOnItemDragListener(DragLogListener())
        (requireView().findViewById(R.id.rv_drag_sort) as RecyclerView).adapter = itemAdapter
    }

    /**
     * Hides only the tab strip; the pager and its pages stay as they are.
     */
    fun hideTabs() {
        requireView().findViewById<XTabLayout>(R.id.fragment_game_tabs).visibility = View.GONE
    }

    fun showTabs() {
        requireView().findViewById<XTabLayout>(R.id.fragment_game_tabs).visibility = View.VISIBLE
    }

    /**
     * Reads the order saved as a comma-joined string under the user-specific key. A saved value
     * containing "AG旗舰" is wiped to an empty string, and the default titles are kept.
     */
    private fun loadTabOrder() {
        var gameTabTitleString = AppInitializer.getCache().getString(UserSession.tabOrderKey())
        var gameTabTitleSort =
            if (gameTabTitleString != null && gameTabTitleString.contains("AG旗舰")) {
                // 重新定义顺序
                AppInitializer.getCache().putString(UserSession.tabOrderKey(), "")
                null
            } else {
                gameTabTitleString?.split(",")
            }

        // The saved order is applied only if it splits into at least two entries. For example,
        // "电子游戏,精选推荐" replaces the list with those two titles, while null, an empty string (one
        // empty entry) or a single title leaves the defaults in place.
        if (gameTabTitleSort != null && gameTabTitleSort.size > 1 && gameTabTitleString!!.length > 1) {
            gameTabTitles.clear()
            gameTabTitles.addAll(gameTabTitleSort)
        }
    }

    /**
     * Refreshes the balance every time the fragment resumes, whether or not it is the visible
     * section.
     */
    override fun onResume() {
        super.onResume()

        // 尝试刷新余额
        refreshBalance()

    }

    /**
     * The hidden state is passed to every child fragment before anything else happens.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        for (fragment in fragments) fragment.onHiddenChanged(hidden)

        // 如果显示此fragment
        if (!hidden) {
            // Each time the section is shown again, the banner and balance are re-synced.
            queryRedPackageStatus(0)
            // 尝试刷新余额
            refreshBalance()

            // targetTab is cleared as soon as it is read, so a request to jump to the AG tab is
            // handled only once.
            if (MainActivity.GameLauncher.targetTab != null && MainActivity.GameLauncher.targetTab == "ag") {
                MainActivity.GameLauncher.targetTab = null
                // The AG tab is inserted at index 1, right after the first tab, and the pager is
                // rebuilt to include it; onAgWebStateChanged also looks up the pager fragment at
                // position 1.
                if ("AG旗舰厅" !in gameTabTitles) { gameTabTitles.add(1, "AG旗舰厅"); setupFragments() }
                // 跳转到AG子项
                val tabAt =
                    requireView().findViewById<XTabLayout>(R.id.fragment_game_tabs)
                        .getTabAt(gameTabTitles.indexOf("AG旗舰厅"))
                // If the AG tab is not found, getTabAt receives -1 and nothing is selected.
                tabAt?.select()
            }
        }
    }

    /**
     * Logged-out users see the trial label; logged-in users see the add icon instead.
     */
    override fun onFragmentVisible() {
        if (UserSession.loginStatus() == 0) {
            (requireView().findViewById(R.id.tv_try) as TextView).visibility = View.VISIBLE
            (requireView().findViewById(R.id.iv_add) as ImageView).visibility = View.GONE
        } else {
            (requireView().findViewById(R.id.tv_try) as TextView).visibility = View.GONE
            (requireView().findViewById(R.id.iv_add) as ImageView).visibility = View.VISIBLE
        }
    }

    /**
     * Binding until DESTROY stops the result from arriving after the fragment is destroyed.
     * Transport failures and business failures leave the displayed balance unchanged.
     */
    fun refreshBalance() {
        // 从服务器获取余额...
        val request = GetBalanceRequest()
        ApiClient.instance.service.getBalance(request)
            .compose(SchedulerTransformers.applySchedulers())
            .bindUntilEvent(this, FragmentEvent.DESTROY)
            .subscribe(object : ApiSubscriber<BaseResponseObject>(requireActivity(), false) {
                override fun failure(code: Int, apiErrorModel: ApiErrorModel) {}

                override fun businessFail(result: BaseResponseObject) {
                    onBalanceFailed(result as GetBalanceResponse)
                }

                override fun businessSuccess(result: BaseResponseObject) {
                    showBalance(result as GetBalanceResponse)
                }

                private fun showBalance(data: GetBalanceResponse) {
                    // A missing body or balance also leaves the previous text in place.
                    if (data.body != null) { // 更新账户余额
                        val balance = data.body.balance
                        // The balance is truncated to two decimals rather than rounded, so 12.349
                        // is shown as "12.34".
                        if (balance != null) {
                            (requireView().findViewById(R.id.tv_account) as TextView).text =
                                balance.setScale(2, BigDecimal.ROUND_DOWN).toString()
                        }
                    }
                }

                private fun onBalanceFailed(data: GetBalanceResponse) {}
            })
    }

    /**
     * Rebuilds the page list from scratch in title order, so each rebuild creates new fragment
     * instances. The choiceness and electronic fragments are recorded for later callbacks, and a
     * new pager adapter is attached.
     */
    private fun setupFragments() {
        fragments.clear()
        for (title in gameTabTitles) {
            when (title) {
                "精选推荐" -> {
                    val fragment = ChoicenessFragment()
                    // 设置AG入口点击的回调。
                    fragment.setAgCallback(AgActionListener())

                    // The AG callback is set before the fragment enters the pager, so the AG entry
                    // works from its first display.
                    fragments.add(fragment)
                    choicenessFragment = fragment
                }

                "真人娱乐" -> fragments.add(LiveGameFragment())
                "电子游戏" -> {
                    val fragment = ElectronicGameFragment()
                    fragments.add(fragment)
                    electronicFragment = fragment
                }

                "体育竞猜" -> fragments.add(SportsFragment())
                "AG旗舰厅" -> fragments.add(AGFragment())
                "其他APP" -> fragments.add(OthersFragment())
            }
        }

        (requireView().findViewById<XTabLayout>(R.id.fragment_game_tabs)).tabGravity = 0

        // Titles and fragments are passed as parallel lists; each index must match between the
        // two.
        pagerAdapter = GameFragmentViewPagerAdapter(
            childFragmentManager,
            gameTabTitles,
            fragments
        )
        (requireView().findViewById<NoScrollViewPager>(R.id.fragment_game_vp)).adapter =
            pagerAdapter

        (requireView().findViewById<XTabLayout>(R.id.fragment_game_tabs)).setupWithViewPager(
            requireView().findViewById<NoScrollViewPager>(R.id.fragment_game_vp)
        )

        // When AG is the first page, the action bar is hidden here, following the same rule
        // onPageSelected applies when that page is selected.
        if (fragments[0] is AGFragment) {
            hideActionBar()
        }
    }

    /**
     * Turns page swiping on or off in the pager.
     */
    fun setPagerNoScroll(noScroll: Boolean) {
        (requireView().findViewById<NoScrollViewPager>(R.id.fragment_game_vp)).setNoScroll(noScroll)
    }

    /**
     * Wires all taps plus the page-change listener. This must run after setupFragments, because
     * onPageSelected indexes the fragments list.
     */
    private fun bindClickListeners() {
        requireView().findViewById<ImageView>(R.id.iv_red_package_rain)
            .setOnClickListener {
                // Type 1 runs the click path of queryRedPackageStatus.
                queryRedPackageStatus(1)
            }

        // Hides the banner only until the next type-0 query shows it again.
        requireView().findViewById<ImageView>(R.id.iv_red_package_rain_close)
            .setOnClickListener {
                (requireView().findViewById(R.id.fl_red_package_rain) as FrameLayout).visibility =
                    View.GONE
            }

        requireView().findViewById<RelativeLayout>(R.id.rl_account)
            .setOnClickListener {
                // A logged-out tap opens the login dialog of type 4; a logged-in tap opens
                // recharge.
                if (UserSession.loginStatus() == 0) {
                    showLoginDialog(4)
                } else
                // 已登入，点击进入充值界面
                {
                    val rechargeIntent =
                        Intent(activity!!, RechargeActivity::class.java)
                    openActivity(rechargeIntent)
                }
            }

        requireView().findViewById<ImageView>(R.id.iv_rank)
            .setOnClickListener {
                // 拖动上浮
                (requireView().findViewById(R.id.rl_drag_sort) as RelativeLayout).visibility =
                    View.VISIBLE
                (requireView().findViewById(R.id.ll_drag_sort) as LinearLayout).visibility =
                    View.VISIBLE

                // 备份原始顺序
                titlesBeforeDrag.clear()
                // Snapshot of the order before any drag, used by the close handlers.
                titlesBeforeDrag.addAll(gameTabTitles)
            }

        // Closing the panel saves the order even when it is unchanged.
        requireView().findViewById<ImageView>(R.id.iv_close_drag_rank)
            .setOnClickListener {
                (requireView().findViewById(R.id.rl_drag_sort) as RelativeLayout).visibility =
                    View.GONE
                (requireView().findViewById(R.id.ll_drag_sort) as LinearLayout).visibility =
                    View.GONE

                // 保存顺序
                val gameTabTitleSortString = ListUtils.join(gameTabTitles, ",")

                // Saves under the same key that loadTabOrder reads, so the order survives a
                // restart.
                AppInitializer.getCache().putString(UserSession.tabOrderKey(), gameTabTitleSortString)

                // 重新构造实例
                if (gameTabTitles != titlesBeforeDrag) setupFragments()
            }

        // Tapping outside the panel behaves exactly like the close button.
        requireView().findViewById<View>(R.id.rank_title_outside)
            .setOnClickListener {
                (requireView().findViewById(R.id.rl_drag_sort) as RelativeLayout).visibility =
                    View.GONE
                (requireView().findViewById(R.id.ll_drag_sort) as LinearLayout).visibility =
                    View.GONE

                // 保存顺序
                val gameTabTitleSortString = ListUtils.join(gameTabTitles, ",")

                AppInitializer.getCache().putString(UserSession.tabOrderKey(), gameTabTitleSortString)

                // 重新构造实例
                if (gameTabTitles != titlesBeforeDrag) setupFragments()
            }

        requireView().findViewById<ImageView>(R.id.btn_ag_actionButton)
            .setOnClickListener {
                // Calls the callback held by the current choiceness fragment, which is an
                // AgActionListener, so the tap opens AGActivity.
                choicenessFragment?.mAgCallback?.onCalled()
            }

        requireView().findViewById<NoScrollViewPager>(R.id.fragment_game_vp)
        .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // The AG page hides the bars and records a tracking event. The choiceness page leaves
            // the bar state and the AG flag as they are. Every other page clears the AG-active
            // flag and shows the bars again.
            override fun onPageSelected(position: Int) {
                val f = fragments[position]
                if (f is AGFragment) {
                    EventTracker.instance.track("agflagship")
                    hideActionBar()
                }
                else if (f !is ChoicenessFragment) {
                    UserSession.setAgPageActive(false)
                    showActionBar()

                    if (f is ElectronicGameFragment) {
                        EventTracker.instance.track("elect")
                    }
                    else if (f is OthersFragment){
                        EventTracker.instance.track("other")
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * The type goes into the dialog arguments under "type", and the dialog is shown with the tag
     * "login".
     */
    private fun showLoginDialog(type: Int) {
        val bundle = Bundle()
        bundle.putInt("type", type)
        val dialog =
            CommonDialog()
        dialog.arguments = bundle
        dialog.show(activity?.supportFragmentManager, "login")
    }



    /** 显示Actionbar */
    fun showActionBar() {
        // 打开Actionbar
        val actionBar = requireView().findViewById<RelativeLayout>(R.id.action_bar)
        // Acts only while the bar is gone. The bar stays hidden while the AG page is active, but
        // the bottom navigation is still restored.
        if (actionBar.visibility == View.GONE) {
            if (!UserSession.isAgPageActive()) actionBar.visibility = View.VISIBLE

            // 尝试显示底部导航
            val mainActivity =
                requireActivity() as MainActivity
            val radioGroup =
                mainActivity.findViewById<RadioGroup>(R.id.activity_main_navigation_group_button)
            // The navigation is animated back in only if it is currently hidden, so repeated calls
            // do not replay the animation.
            if (radioGroup.visibility == View.GONE) {
                val animation = AnimationUtils.loadAnimation(
                    mainActivity,
                    R.anim.popupwindow_show_anim
                )
                radioGroup.startAnimation(animation)
                radioGroup.visibility = View.VISIBLE
            }
        }
    }

    /** 隐藏Actionbar */
    fun hideActionBar() {
        val actionBar = requireView().findViewById<RelativeLayout>(R.id.action_bar)
        // Acts only while the bar is visible, so repeated calls are no-ops.
        if (actionBar.visibility == View.VISIBLE) {
            actionBar.visibility = View.GONE

            // 隐藏底部导航
            val mainActivity =
                requireActivity() as MainActivity
            val radioGroup =
                mainActivity.findViewById<RadioGroup>(R.id.activity_main_navigation_group_button)
            // The bottom navigation is hidden only when UserSession allows it; otherwise only the
            // action bar is hidden.
            if (radioGroup.visibility == View.VISIBLE && UserSession.canHideNavigation()) {
                val animation = AnimationUtils.loadAnimation(
                    mainActivity,
                    R.anim.popupwindow_hidden_anim
                )
                radioGroup.startAnimation(animation)
                radioGroup.visibility = View.GONE
            }
        }
    }

    fun openAgFlagship(){
        openAgActivity()
    }


    /**
     * Opens AGActivity with an explicit intent based on the hosting activity.
     */
    fun openAgActivity() {
        val intent = Intent()
        intent.setClass(activity, AGActivity::class.java)
        openActivity(intent)
    }

    /**
     * Logs the start of a drag and each move; the end of a drag is ignored.
     */
    class DragLogListener : OnItemDragListener {
        override fun onItemDragMoving(
            source: RecyclerView.ViewHolder,
            from: Int,
            target: RecyclerView.ViewHolder,
            to: Int
        ) {
            Log.d("Test", "onItemDragMoving")
        }

        override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder, pos: Int) {
            Log.d("Test", "onItemDragStart")
        }

        override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, pos: Int) {}
    }

    // 根据传入状态暂停或恢复AG页面的生命周期
    fun onAgWebStateChanged(active: Boolean?) {
        // A null state is ignored. Both branches act only when the connection state is
        // TO_LOBBY_SUCCESS.
        if (active == null) return
        if (MyApplication.statusHolder.connectionState == MyApplication.ConnectionState.TO_LOBBY_SUCCESS) {
            // 暂停ag生命周期
            if (!active) {
                Log.e("AGQJSTATUS", "onPause-3334455->" + view?.findViewById<MyWebView>(R.id.ag_web))
                // Pauses the pager fragment at position 1, the slot where the AG tab is inserted.
                pagerAdapter?.getFragment(1)?.onPause()
            }
        }

        // 在ag可见时，恢复ag生命周期
        if (MyApplication.statusHolder.connectionState == MyApplication.ConnectionState.TO_LOBBY_SUCCESS && active) {
            val f = pagerAdapter?.getFragment(1)
            // Resumes only when that fragment is visible and the AG page is marked active. The web
            // view is located by its id within this fragment's view tree.
            if (f != null && f.isVisible) {
                Log.e("AGQJSTATUS", "onResume-666888->" + view?.findViewById<MyWebView>(R.id.ag_web))
                if (UserSession.isAgPageActive()) {
                    view?.findViewById<MyWebView>(R.id.ag_web)?.onResume()
                }
            }
        }
    }

    /**
     * 当精选推荐视图的ag入口被点击时，会调用onCalled()
     * 将会唤起AGActivity
     */
    inner class AgActionListener : ActionCallback {
        /**
         * Called when the AG entry is tapped in the choiceness page or through the action button.
         */
        override fun onCalled() {
            openAgActivity()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
