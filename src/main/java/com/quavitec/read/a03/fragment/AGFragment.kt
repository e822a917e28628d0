/*
 * Embeds one server-provided game page in a WebView inside the main activity's game section. On
 * first start, loadGame asks the server for the game address, decodes it and passes it to
 * initClient. The page then signals layout changes by navigating to fixed localhost addresses.
 * handleUrl intercepts these to switch orientation, show or hide the action bar, navigation group,
 * tabs and status bar, and record the connection state in MyApplication.statusHolder. The
 * lifecycle and visibility callbacks read that shared state to decide when to pause or resume the
 * WebView, and forwardPage.do links with a method command open recharge, register, withdraw or
 * customer-service screens.
 */
package com.quavitec.read.a03.fragment

import android.annotation.TargetApi
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.Toast

import com.androidkun.xtablayout.XTabLayout
import com.gyf.barlibrary.BarHide
import com.gyf.barlibrary.ImmersionBar
import com.valvonex.utils.Logger
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.kotlin.bindUntilEvent
import com.quavitec.read.a03.MyApplication
import com.quavitec.read.a03.R
import com.quavitec.read.a03.activity.MainActivity
import com.quavitec.read.a03.activity.RechargeActivity
import com.quavitec.read.a03.activity.RegisterActivity
import com.quavitec.read.a03.activity.WithdrawDepositActivity
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.api.ApiErrorModel
import com.quavitec.read.a03.api.ApiSubscriber
import com.quavitec.read.a03.api.LoadingDialog
import com.quavitec.read.a03.api.SchedulerTransformers
import com.quavitec.read.a03.data.request.InGameRequest
import com.quavitec.read.a03.data.request.ToGameRequest
import com.quavitec.read.a03.data.response.InGameResponse
import com.quavitec.read.a03.data.response.ToGameResponse
import com.quavitec.read.a03.database.DatabaseInitializer
import com.quavitec.read.a03.hybride.BrowserFragment
import com.quavitec.read.a03.util.UserSession
import com.quavitec.read.a03.util.AmountFormatter
import com.quavitec.read.a03.util.ImageAnimationUtil
import com.quavitec.read.a03.util.LogUtil
import kotlinx.android.synthetic.main.fragment_ag.*

import java.net.URLDecoder

/**
 * The layout fragment_ag supplies web_content, ag_web, iv_refresh, ll_refresh and btn_refresh
 * through synthetic view properties, so every method that touches them needs the fragment's view
 * to exist.
 */
class AGFragment : BrowserFragment() {

    /**
     * Nothing resets this flag, so only the first onStart of this instance requests the game;
     * later starts only resize the WebView.
     */
    private var isStarted = false
    /**
     * Filled in initView by scanning the activity's fragments. If there are several GameFragments,
     * the last one in the list wins. It stays null if there are none, and every use goes through a
     * null check or safe call.
     */
    private var gameFragment: GameFragment? = null

    override fun getContentViewId(): Int {
        return R.layout.fragment_ag
    }

    override fun onStart() {
        super.onStart()
        // The first load passes strict = true, so a failed request stays silent instead of showing
        // a toast.
        if (!isStarted) {
            isStarted = true
            loadGame(true)
        }
        // A game running in landscape keeps its full-screen size and hidden refresh icon.
        if (!UserSession.instance.isLandscape) updateWebViewSize()

    }

    /**
     * Created in initData and destroyed in onDestroy. While it is null, setStatusBarVisible does
     * nothing.
     */
    private var immersionBar: ImmersionBar? = null
    /**
     * 初始化数据
     */
    override fun initData() {
        super.initData()
        immersionBar = ImmersionBar.with(this)
    }

    override fun initListener() {
        super.initListener()
        // Runs on every layout pass of the container and only logs its height.
        web_content.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                LogUtil.log("height " + web_content.height)
            }
        })

        // Manual refresh: this starts the icon animation, and whichever loadGame callback arrives
        // stops it. strict = false, so errors are shown as toasts.
        iv_refresh.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                ImageAnimationUtil.startRefreshAnimation(iv_refresh)
                ll_refresh.visibility = View.GONE
                loadGame(false)
            }
        })
        // Behaves like iv_refresh but starts no animation. The loadGame callbacks still call
        // stopRefreshAnimation on iv_refresh.
        btn_refresh.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                ll_refresh.visibility = View.GONE
                loadGame(false)
            }
        })
    }

    override fun initView() {
        super.initView()
        // Searches the activity-level fragment manager here, whereas notifyGamesPortrait and
        // notifyGamesLandscape search this fragment's own manager.
        if (activity != null && activity?.supportFragmentManager != null) {
            val fragments = activity!!.supportFragmentManager.fragments
            if (fragments != null) {
                for (f in fragments) {
                    if (f is GameFragment) {
                        gameFragment = f
                    }
                }
            }
        }
        web_content.setBackgroundResource(R.mipmap.ag_bg)
        val webView = ag_web
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)

                // The loading dialog appears only while this page is the visible tab.
                // onPageFinished cancels it either way.
                if (userVisible) {
                    LoadingDialog.show(activity!!)
                }

            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                LoadingDialog.cancel()
            }

            @TargetApi(21)
            override fun shouldInterceptRequest(
                view: WebView,
                request: WebResourceRequest
            ): WebResourceResponse? {
                // The API 21+ request overload forwards to the String overload, which returns
                // null, so the WebView fetches every resource itself.
                val url = request.url.toString()
                return this.shouldInterceptRequest(view, url)
            }

            override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? {
                return null
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // A true result from handleUrl means this code consumed the URL and the WebView
                // does not navigate to it.
                if (handleUrl(view, url)) {
                    return true
                }
                return super.shouldOverrideUrlLoading(view, url)
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                // Any certificate error cancels the load instead of continuing it.
                handler?.cancel()
            }
        }

    }

    /**
     * Before the request it forces portrait and restores the tabs, status bar and refresh icon.
     * While the request is pending the connection state is WAIT. Success keeps WAIT, and either
     * kind of failure sets DISCONNECT.
     */
    private fun loadGame(strict: Boolean) {
        setGameChromeVisible(false)
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        AmountFormatter.startStatistic(getString(R.string.three_statistics_agqj_refresh))
        val request = InGameRequest()
        request.gameType = "BAC"
        request.gameCode = "A03003"

        MyApplication.statusHolder.connectionState = MyApplication.ConnectionState.WAIT
        // bindUntilEvent(DESTROY) disposes the subscription when the fragment is destroyed, so
        // late callbacks do not reach missing views.
        ApiClient.instance.service
            .enterGame(request)
            .compose(SchedulerTransformers.applySchedulers())
            .bindUntilEvent(this, FragmentEvent.DESTROY)
            .subscribe(object : ApiSubscriber<InGameResponse>(activity!!, false) {
                override fun businessFail(data: InGameResponse) {
                    MyApplication.statusHolder.connectionState = MyApplication.ConnectionState.DISCONNECT
                    ImageAnimationUtil.stopRefreshAnimation(iv_refresh)
                    if (!strict) {
                        Toast.makeText(this@AGFragment.activity, data.head.errMsg, Toast.LENGTH_LONG).show()
                    }
                }

                override fun businessSuccess(data: InGameResponse) {
                    MyApplication.statusHolder.connectionState = MyApplication.ConnectionState.WAIT
                    ImageAnimationUtil.stopRefreshAnimation(iv_refresh)
                    // The code appends "&webApp=true" and then URL-decodes the whole string, so an
                    // escape such as %3D in the server URL becomes "=". If body is null, the
                    // string becomes "null&webApp=true".
                    initClient(URLDecoder.decode("${data.body?.url}&webApp=true"))

                }

                override fun failure(code: Int, model: ApiErrorModel) {
                    ImageAnimationUtil.stopRefreshAnimation(iv_refresh)
                    if (!strict) {
                        Toast.makeText(this@AGFragment.activity, model.message, Toast.LENGTH_SHORT).show()
                    }
                    MyApplication.statusHolder.connectionState = MyApplication.ConnectionState.DISCONNECT
                }
            })
    }

    /**
     * In landscape the WebView fills its parent. The LinearLayout MATCH_PARENT constant has the
     * same value as RelativeLayout's, so passing it to RelativeLayout.LayoutParams works. In
     * portrait the fixed size from updateWebViewSize is restored.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (this.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            val linearParams = RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            ag_web.layoutParams = linearParams
            notifyGamesLandscape()
        } else if (this.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
            updateWebViewSize()
            notifyGamesPortrait()

        }
    }

    /**
     * 竖屏
     */
    private fun notifyGamesPortrait() {
        // Calls showTabs on every GameFragment in this fragment's manager, not only the one cached
        // in gameFragment.
        if (fragmentManager != null && fragmentManager!!.fragments != null) {
            for (f in fragmentManager!!.fragments) {
                if (f is GameFragment) {
                    f.showTabs()
                }
            }
        }
    }

    /**
     * 横屏
     */
    private fun notifyGamesLandscape() {
        if (fragmentManager != null && fragmentManager!!.fragments != null) {
            for (f in fragmentManager!!.fragments) {
                if (f is GameFragment) {
                    f.hideTabs()
                }
            }
        }
    }

    /**
     * 处理H5传过来的URI
     */
    fun handleUrl(view: WebView, url: String): Boolean {
        // Checks run in a fixed order: empty or unparsable input returns false, then exact
        // localhost signal addresses, then the stored main domain, then forwardPage.do commands.
        // Anything else returns false, so the WebView loads it.
        LogUtil.log("shouldOverrideUrlLoading " + url)
        if (TextUtils.isEmpty(url)) {
            return false
        }
        val uri = Uri.parse(url)
        if (uri == null) {
            return false
        }
        // Any non-empty URL shows the refresh icon first. The landscape and sensor branches hide
        // it again.
        iv_refresh?.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(url)) {
            when (url) {
                "https://localhost/landscape.html" -> {
                    if (isMainVisible) {
                        UserSession.instance.isLandscape = true
                        hideActionBar()
                        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        setGameChromeVisible(true)
                        iv_refresh?.visibility = View.GONE
                    }
                    return true
                }
                "https://localhost/sensor.html" -> {
                    // Same as the landscape case, except the device sensor picks the orientation.
                    if (isMainVisible) {
                        UserSession.instance.isLandscape = true
                        hideActionBar()
                        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                        setGameChromeVisible(true)
                        iv_refresh?.visibility = View.GONE
                    }
                    return true
                }
                "https://localhost/portrait.html" -> {
                    // Unlike the landscape case, portrait is applied even when the page is hidden.
                    // It then pauses the WebView if the page is not visible. TO_LOBBY_SUCCESS is
                    // the state that onPause and setUserVisibleHint check before pausing.
                    UserSession.instance.isLandscape = false
                    showActionBar()
                    setGameChromeVisible(false)
                    iv_refresh?.visibility = View.VISIBLE
                    activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    if (!userVisible || !isMainVisible) {
                        // Without its view (destroyed or not yet made) there is no WebView to pause.
                        Log.e("AGQJSTATUS", "onpause-111->"+ag_web.toString())
                        ag_web?.onPause()
                        Log.e("AGQJSTATUS", "onpause-111222->"+ag_web.toString())
                    }
                    MyApplication.statusHolder.connectionState = MyApplication.ConnectionState.TO_LOBBY_SUCCESS
                    return true
                }
                "https://localhost/disconnect.html" -> {
                    // Shows the ll_refresh panel, reloads the page and marks the connection
                    // DISCONNECT, so the lifecycle callbacks stop pausing and resuming on
                    // TO_LOBBY_SUCCESS.
                    ll_refresh?.visibility = View.VISIBLE
                    ag_web?.reload()
                    MyApplication.statusHolder.connectionState = MyApplication.ConnectionState.DISCONNECT

                    return true
                }
            // 与主域名相同就刷新并且关闭
            }
            // Compares only uri.host with the stored domain, so scheme, port and path do not
            // matter. On a match the page reloads and the hosting activity finishes.
            val urlData = DatabaseInitializer.getUrlData()
            if (urlData?.domain != null && urlData.domain == uri.host) {
                ag_web.reload()
                activity?.finish()
                MyApplication.statusHolder.connectionState = MyApplication.ConnectionState.DISCONNECT
                return true
            }
        }


        // This path check applies on any host. An empty command falls through to false, and an
        // exception inside handleCommand also returns false, so the WebView then loads the URL.
        if (uri.encodedPath == "/forwardPage.do") {
            val command = extractMethod(uri)
            if (!TextUtils.isEmpty(command)) {
                try {


                    handleCommand(command)
                } catch (e: Exception) {
                    Logger.error("}}}}}}}}}}}}}}" + e)
                    return false

                }

                return true
            }
        }

        return false

    }

    /**
     * 处理命令
     */
    private fun handleCommand(it: String) {
        // Unknown commands do nothing, but handleUrl still returns true for them. "et" reloads the
        // page, finishes the activity and sets WAIT.
        when (it) {
            "dp" -> goToPage(Intent(activity, RechargeActivity::class.java)) //充值
            "rg" -> goToPage(Intent(activity, RegisterActivity::class.java)) //注册
            "wd" -> goToPage(Intent(activity, WithdrawDepositActivity::class.java))//提款
            "cs", "pcs" -> AmountFormatter.openCustomerService(activity!!)
        // 客服
            "et" -> {//退出游戏
                ag_web.reload()
                activity?.finish()
                MyApplication.statusHolder.connectionState = MyApplication.ConnectionState.WAIT
            }
        }
    }

    /**
     * 从Uri中提取命令
     */
    private fun extractMethod(uri: Uri?): String {
        // Parameters are split on "@", not "&". A query with no "@", such as "method=dp", yields
        // "". For "a=1@method= dp " the result is "dp", because every space is removed and the
        // first item starting with "method=" wins.
        if (uri == null) {
            return ""
        }
        val query = uri.query ?: return ""

        if (TextUtils.isEmpty(query)) {
            return ""
        }

        if (!query.contains("@")) {
            return ""
        }

        // dropLastWhile removes trailing empty pieces, so "method=dp@" becomes the single item
        // "method=dp".
        val items = query.split("@".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        for (item in items) {
            if (item.startsWith("method=")) {
                return item.replace("method=".toRegex(), "").replace(" ".toRegex(), "").trim { it <= ' ' }
            }
        }

        return ""

    }

    /**
     * 通知游戏可见性变化（控制ViewPager是否可滑动）
     * @param visible 真为可见，否则不可见
     */
    private fun notifyGameVisibility(visible: Boolean) {
        if (gameFragment != null) {
            // setPagerNoScroll receives the inverse of visible, so the pager can swipe only while
            // this page is shown.
            gameFragment!!.setPagerNoScroll(!visible)

        }
    }

    /**
     * 页面变为用户可见或不可见时被调用
     * @param isVisibleToUser true代表变为用户可见
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // When the page becomes visible, it resumes the WebView, calls transferToGame if
        // gameStatus is non-zero, and enables swiping. When it becomes hidden, it disables swiping
        // and pauses only in the TO_LOBBY_SUCCESS state.
        super.setUserVisibleHint(isVisibleToUser)
        userVisible = isVisibleToUser
        if (isVisibleToUser) {
            AmountFormatter.startStatistic(getString(R.string.three_statistics_agqj_enter))
            Log.e("AGQJSTATUS", "onResume-111")
            ag_web.onResume()
            if (activity != null && UserSession.instance.gameStatus != 0) {
                enterGame()
            }

            // 通知主页能滑动
            notifyGameVisibility(true)
            AmountFormatter.endStatistic(getString(R.string.three_statistics_agqj_enter))
        } else {
            notifyGameVisibility(false)
            if (MyApplication.statusHolder.connectionState == MyApplication.ConnectionState.TO_LOBBY_SUCCESS) {
                Log.e("AGQJSTATUS", "onPause-222")
                ag_web?.onPause()
            }

        }
    }

    override fun onPause() {
        super.onPause()
        // The WebView is paused only in the TO_LOBBY_SUCCESS state. In WAIT or DISCONNECT it keeps
        // running while the fragment is paused.
        if (MyApplication.statusHolder.connectionState == MyApplication.ConnectionState.TO_LOBBY_SUCCESS) {
            Log.e("AGQJSTATUS", "onPause-333")
            ag_web?.onPause()
        }
    }

    override fun onResume() {
        super.onResume()

        try {
            // Returns early if any GameFragment is not visible. Because && binds tighter than ||,
            // the condition below resumes the WebView in WAIT even when userVisible is false. Any
            // throwable, including one from activity!!, is swallowed.
            val fms = activity!!.supportFragmentManager.fragments
            for (f in fms) {
                if (f is GameFragment) {
                    if (!f.isVisible) {
                        return
                    }
                }
            }
            if (userVisible && MyApplication.statusHolder.connectionState ==
                MyApplication.ConnectionState.TO_LOBBY_SUCCESS || MyApplication.statusHolder.connectionState == MyApplication.ConnectionState.WAIT) {
                Log.e("AGQJSTATUS", "onResume-444")
                ag_web?.onResume()
            }
        } catch (e: Throwable) {

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Set only by setUserVisibleHint. It drives the loading dialog, isMainVisible and onResume,
     * and it is false until the first hint arrives.
     */
    private var userVisible = false


    /**
     * 需要更改webView的大小
     */
    private fun updateWebViewSize() {
        // The width is the screen width in pixels and the height is that width times 1.516,
        // truncated. For example, 1080 px gives a height of 1637 px. The refresh icon is also made
        // visible.
        iv_refresh.visibility = View.VISIBLE
        val webView = ag_web
        val webViewLayoutParams = webView.layoutParams
        //宽度是全屏
        webViewLayoutParams.width = resources.displayMetrics.widthPixels
        //高度 1.516倍
        webViewLayoutParams.height = (resources.displayMetrics.widthPixels * 1.516).toInt()
        LogUtil.log("heightPixels " + webViewLayoutParams.height)
        //更新布局
        webView.layoutParams = webViewLayoutParams
    }

    /**
     * 进入游戏接口
     */
    fun enterGame() {

            // Sends the same game code as loadGame. Success and both failure callbacks are empty,
            // so the result has no effect here.
            val request = ToGameRequest()
            request.gameCode = "A03003"
            ApiClient.instance.service.transferToGame(request)
                .bindUntilEvent(this, FragmentEvent.DESTROY)
                .compose(SchedulerTransformers.applySchedulers())
                .subscribe(object : ApiSubscriber<ToGameResponse>(activity!!, false) {
                    override fun businessFail(data: ToGameResponse) {
                    }

                    override fun businessSuccess(data: ToGameResponse) {
                    }

                    override fun failure(code: Int, model: ApiErrorModel) {
                    }
                })

    }
    /**
     * 显示ActionBar
     */
    fun showActionBar() {
        // Acts only when the action bar exists and is GONE. The bar is restored unless
        // UserSession.isAgPageActive() is true, and the navigation group slides in unless
        // canHideNavigation() is true. The host must be MainActivity for the cast to succeed.
        val activity_main_actionbar = gameFragment?.view?.findViewById<RelativeLayout>(R.id.action_bar)
        if (activity_main_actionbar != null) {
            if (activity_main_actionbar.visibility == View.GONE) {
                if(!UserSession.isAgPageActive()){
                    gameFragment?.view?.findViewById<RelativeLayout>(R.id.action_bar)?.visibility = View.VISIBLE
                }
                val activity = activity as MainActivity
                val radioGroup = activity.findViewById<RadioGroup>(R.id.activity_main_navigation_group_button)
                if (radioGroup.visibility == View.GONE && !UserSession.canHideNavigation()) {
                    val bottomIn = AnimationUtils.loadAnimation(activity, R.anim.popupwindow_show_anim)
                    activity.findViewById<RadioGroup>(R.id.activity_main_navigation_group_button).startAnimation(bottomIn)
                    activity.findViewById<RadioGroup>(R.id.activity_main_navigation_group_button).visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * 隐藏ActionBar
     */
    fun hideActionBar() {
        //强制隐藏
        val activity_main_actionbar = gameFragment?.view?.findViewById<RelativeLayout>(R.id.action_bar)
        // The action bar is hidden whenever it is visible. The navigation group animates out only
        // when it is visible and UserSession.canHideNavigation() allows it.
        if (activity_main_actionbar != null) {
            if (activity_main_actionbar.visibility == View.VISIBLE) {
                gameFragment?.view?.findViewById<RelativeLayout>(R.id.action_bar)?.visibility = View.GONE
            }
        }


        val activity = activity as MainActivity
        val radioGroup = activity.findViewById<RadioGroup>(R.id.activity_main_navigation_group_button)
        if (radioGroup.visibility == View.VISIBLE && UserSession.canHideNavigation()) {
            val topOut = AnimationUtils.loadAnimation(activity, R.anim.popupwindow_hidden_anim)
            activity.findViewById<RadioGroup>(R.id.activity_main_navigation_group_button).startAnimation(topOut)
            activity.findViewById<RadioGroup>(R.id.activity_main_navigation_group_button).visibility = View.GONE
        }
    }

    /**
     * @return true 处于前台
     */
    val isMainVisible: Boolean
        get() {
            // Treats the first fragment in the activity's list as the main fragment, and indexing
            // throws if that list is empty. The result is true only when this page is
            // user-visible, that fragment is visible and the activity is in the foreground.
            val activity = activity as MainActivity
            val fms = activity.supportFragmentManager
            val fs = fms.fragments
            val mainFragment = fs[0]
            return userVisible && mainFragment.isVisible && activity.isInForeground()
        }

    /**
     * 切换游戏的全屏状态
     *
     * @param visible true 时进入全屏，隐藏状态栏、标签栏和刷新按钮
     */
    fun setGameChromeVisible(visible: Boolean) {
        // A true argument hides the status bar, tabs and refresh icon. The status bar changes
        // before the isMainVisible check, so it is hidden even when the early return skips the
        // tabs and icon.
        setStatusBarVisible(!visible)
        if (visible) {
            if (!isMainVisible) {
                return
            }
            if (gameFragment != null) {
                gameFragment?.view?.findViewById<XTabLayout>(R.id.fragment_game_tabs)?.visibility = View.GONE
            }
            iv_refresh?.visibility = View.GONE

        } else {
            // 显示
            if (gameFragment != null) {
                gameFragment?.view?.findViewById<XTabLayout>(R.id.fragment_game_tabs)?.visibility = View.VISIBLE
            }
            iv_refresh?.visibility = View.VISIBLE

        }
    }

    /**
     * @param visible true可见
     */
    private fun setStatusBarVisible(visible: Boolean) {
        // Exceptions from the bar library are printed and swallowed, so a failure leaves the bar
        // unchanged without stopping the caller.
        try {
            if (visible) {
                immersionBar?.hideBar(BarHide.FLAG_SHOW_BAR)
            } else {
                immersionBar?.hideBar(BarHide.FLAG_HIDE_BAR)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the bar helper after the base class's onDestroy. After this,
        // setStatusBarVisible would call into a destroyed helper.
        immersionBar?.destroy()
    }
}
