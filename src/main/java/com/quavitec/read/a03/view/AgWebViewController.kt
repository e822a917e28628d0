/*
 * Hosts a game page in a WebView. It inflates the layout, asks the backend for a game URL, loads
 * that URL, and turns special navigations from the page into native actions. initViews must run
 * first, because it fills the view fields that every other method touches; it then binds the close
 * and retry buttons, and both of these start requestGameUrl again. requestGameUrl sets the shared
 * connection state in MyApplication.statusHolder, and on success it stores pageUrl and calls
 * loadPage. The client that loadPage installs sends each URL override through handleUrlOverride,
 * which may change orientation, show the disconnect overlay, close the activity or call
 * dispatchAction.
 */
package com.quavitec.read.a03.view

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import com.quavitec.read.a03.MyApplication
import com.quavitec.read.a03.R
import com.quavitec.read.a03.activity.AGActivity
import com.quavitec.read.a03.activity.RechargeActivity
import com.quavitec.read.a03.activity.RegisterActivity
import com.quavitec.read.a03.activity.WithdrawDepositActivity
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.api.ApiErrorModel
import com.quavitec.read.a03.api.ApiObserver
import com.quavitec.read.a03.api.LoadingDialog
import com.quavitec.read.a03.api.SchedulerTransformers
import com.quavitec.read.a03.data.request.InGameRequest
import com.quavitec.read.a03.data.response.InGameResponse
import com.quavitec.read.a03.database.DatabaseInitializer
import com.quavitec.read.a03.hybride.MyWebView
import com.quavitec.read.a03.util.UserSession
import com.quavitec.read.a03.util.AmountFormatter
import com.quavitec.read.a03.util.ImageAnimationUtil
import com.quavitec.read.a03.util.LogUtil
import com.valvonex.utils.Logger
import java.lang.ref.WeakReference
import java.net.URLDecoder

/**
 * AGQJ WebView + 轉向/錯誤頁 + Deep-link 解析與分派
 */
class AgWebViewController(context: AGActivity?) {


    /**
     * Held weakly, and every use goes through get(), so once the activity is collected most
     * activity calls are skipped.
     */
    private var activityRef: WeakReference<AGActivity>? = null
    var rootView: View? = null
        private set
    var webView: MyWebView? = null
        private set
    var closeImage: ImageView? = null
        private set
    private var retryButton: Button? = null
    var containerLayout: RelativeLayout? = null
        private set
    var disconnectLayout: RelativeLayout? = null
        private set


    /**
     * Set only by the success callback in requestGameUrl; loadPage loads an empty string while it
     * is null.
     */
    var pageUrl: String? = null

    init {
        // A null context leaves activityRef null, and the view code then falls back to the
        // application's current context.
        activityRef = context?.let{ WeakReference(it) }
    }

    /**
     * Replaces the reference from the constructor; a null reference makes the portrait URL branch
     * pause the WebView.
     */
    fun setActivityReference(reference: WeakReference<AGActivity>?) {
        activityRef = reference
    }

    fun initViews() {
        // The !! throws if neither the activity nor a current context is available, so this method
        // must run while one exists.
        val ctx: Context = (activityRef?.get() ?: MyApplication.statusHolder.currentContext())!!
        // Inflated with no parent, so this method does not attach rootView to any hierarchy.
        val platformSpecifyView = LayoutInflater.from(ctx).inflate(R.layout.item_ag_webview, null)

        rootView = platformSpecifyView
        webView = platformSpecifyView.findViewById(R.id.webView)
        closeImage = platformSpecifyView.findViewById(R.id.close_btn)
        retryButton = platformSpecifyView.findViewById(R.id.btnRetry)
        containerLayout = platformSpecifyView.findViewById((R.id.webPageLayout))
        disconnectLayout = platformSpecifyView.findViewById(R.id.disconnectLayout)

        // All three calls use the view fields assigned above, so they must come after those
        // assignments.
        bindListeners()
        requestGameUrl()
        updateWebViewLayout()
    }

    fun bindListeners() {
        // Only logs the container height; it is never removed, so it runs on every layout pass of
        // the container.
        containerLayout?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                LogUtil.log("height ${containerLayout?.height}")
            }
        })
        // Close hides itself and the disconnect overlay, then starts a fresh request; retry does
        // the same but leaves the close image alone.
        closeImage?.setOnClickListener {
            ImageAnimationUtil.hide(closeImage)
            disconnectLayout?.visibility = View.GONE
            requestGameUrl()
        }
        retryButton?.setOnClickListener {
            disconnectLayout?.visibility = View.GONE
            requestGameUrl()
        }
    }

    fun updateWebViewLayout(){
        val ctx: Context? = activityRef?.get() ?: MyApplication.statusHolder.currentContext()
        val params = webView?.layoutParams
        // Width is the full screen width in pixels; the !! throws when no context resolved.
        params?.width = ctx?.resources?.displayMetrics?.widthPixels!!
        // Height is the width times 1.516, truncated: a width of 1080 px gives 1637 px (1637.28).
        params?.height = ((ctx?.resources?.displayMetrics?.widthPixels ?: 750) * 1.516).toInt()
        LogUtil.log("heightPixels ${params?.height}")
        webView?.setLayoutParams(params)
    }

    fun loadPage() {
        // loadPage runs on every successful request, so the client below is installed again before
        // each load.
        containerLayout?.setBackgroundResource(R.mipmap.ag_bg)
        // Undoes an earlier pause from pauseWebView before loading.
        webView?.onResume()
        webView?.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // Dismisses the loading dialog when any page finishes, including intermediate
                // pages.
                LoadingDialog.cancel()
            }

            @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
            override fun shouldInterceptRequest(
                view: WebView,
                request: WebResourceRequest
            ): WebResourceResponse? {
                // The request-object overload forwards to the string overload below, and that
                // overload returns null, so every resource loads normally.
                val url = request.url.toString()
                return shouldInterceptRequest(view, url)
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // A true result consumes the navigation; otherwise the default client decides.
                if (handleUrlOverride(view, url)) return true
                return super.shouldOverrideUrlLoading(view, url)
            }

            override fun onReceivedSslError(
                view: WebView,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                // Cancelling stops the load of any page whose certificate raises an error.
                handler?.cancel()
            }

            override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? {
                return null
            }
        }
        webView?.loadUrl(pageUrl ?: "")
    }

    fun pauseWebView() {
        // Pauses only in TO_LOBBY_SUCCESS, the state that the portrait URL sets.
        if (MyApplication.statusHolder.connectionState == MyApplication.ConnectionState.TO_LOBBY_SUCCESS) {
            Log.e("AGQJSTATUS", "onPause-333")
            webView?.onPause()
        }
    }

    fun resumeWebView() {
        try {
            // Resumes in TO_LOBBY_SUCCESS or WAIT, so DISCONNECT keeps the WebView paused; any
            // Throwable is swallowed.
            if (MyApplication.statusHolder.connectionState == MyApplication.ConnectionState.TO_LOBBY_SUCCESS || MyApplication.statusHolder.connectionState == MyApplication.ConnectionState.WAIT) {
                Log.e("AGQJSTATUS", "onResume-444")
                webView?.onResume()
            }
        } catch (e: Throwable) {
        }
    }

    fun onConfigurationChanged() {
        // Landscape fills the parent; portrait returns to the width-based size. Any other
        // orientation value changes nothing.
        if (activityRef?.get()?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            webView?.layoutParams = params
            activityRef?.get()?.showLandscape()
        } else if(activityRef?.get()?.resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT){
            updateWebViewLayout()
            activityRef?.get()?.showPortrait()
        }
    }

    // 解析 WebView 導向的網址並分派
    fun handleUrlOverride(view: WebView, url: String): Boolean {

        // Returns true when the URL was handled natively. Checks run in order: exact localhost
        // URLs, then the API host, then the forwardPage.do path; anything else returns false.
        LogUtil.log("shouldOverrideUrlLoading $url")
        if (TextUtils.isEmpty(url)) return false
        val uri = Uri.parse(url) ?: return false
        // Shown for every non-empty URL before matching; the landscape and sensor cases hide it
        // again.
        closeImage?.visibility = View.VISIBLE

        when (url) {
            "https://localhost/portrait.html" -> {
                    // Disables rotation, forces portrait and marks the lobby as reached, which
                    // enables pauseWebView.
                    UserSession.setRotationAllowed(false)
                    updateOrientation(false)
                    closeImage?.visibility = View.VISIBLE
                    activityRef?.get()?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                // Pauses here only when no activity reference was ever set.
                if (activityRef == null) webView?.onPause()
                MyApplication.statusHolder.connectionState = MyApplication.ConnectionState.TO_LOBBY_SUCCESS
                return true
            }

            "https://localhost/landscape.html" -> {
                // canRotate returns true, so this branch and the sensor branch always apply.
                if (canRotate()) {
                    UserSession.setRotationAllowed(true)
                    activityRef?.get()?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    updateOrientation(true)
                    closeImage?.visibility = View.GONE
                }
                return true
            }

            "https://localhost/sensor.html" -> {
                if (canRotate()) {
                    UserSession.setRotationAllowed(true)
                    // Sensor lets the device decide the orientation, unlike the fixed landscape
                    // case.
                    activityRef?.get()?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                    updateOrientation(true)
                    closeImage?.visibility = View.GONE
                }
                return true
            }

            "https://localhost/disconnect.html" -> {
                // Shows the retry overlay and reloads; DISCONNECT stops resumeWebView from
                // resuming.
                disconnectLayout?.visibility = View.VISIBLE
                webView?.reload()
                MyApplication.statusHolder.connectionState = MyApplication.ConnectionState.DISCONNECT
                return true
            }

            else -> {}
        }

        // 導向 API domain → 關閉遊戲頁
        val data = DatabaseInitializer.urlData()
        // Exact host comparison with the stored domain, so a subdomain does not match; a null
        // urlData or domain gives false.
        val isApiDomain = data?.domain?.equals(uri.host) == true
        if (isApiDomain) {
            webView?.reload()
            // Navigating to the API host closes the game screen and marks the connection as lost.
            activityRef?.get()?.finish()
            MyApplication.statusHolder.connectionState = MyApplication.ConnectionState.DISCONNECT
            return true
        }

        // 只接受 forwardPage.do
        if (uri.encodedPath == "/forwardPage.do") {
            val method = parseMethodFromQuery(uri)
            if (!TextUtils.isEmpty(method)) {
                try{
                    // If dispatch throws, the exception is logged and the method returns false, so
                    // the WebView loads the URL.
                    dispatchAction(method)
                    return true
                }catch (e:Exception){
                    Logger.log("}}}}}}}}}}}}}}$e")
                }
            }
        }
        return false
    }
    /**
     * Exceptions from the activity's show methods are printed, so URL handling goes on.
     */
    private fun applyOrientation(landscape: Boolean) {
        try {
            if (landscape) {
                activityRef?.get()?.showLandscape()
            } else {
               activityRef?.get()?.showPortrait()
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    fun updateOrientation(landscape:Boolean) {
        applyOrientation(landscape)


        // The close image is hidden in landscape and shown in portrait, whoever the caller is.
        if (landscape) closeImage?.visibility=View.GONE
        else closeImage?.visibility=View.VISIBLE

    }


    /**
     * Query parts are split on '@', not '&'. For "a=1@method=dp" the parts are "a=1" and
     * "method=dp", and the result is "dp". A query without '@', even "method=dp", gives "". Every
     * "method=" and every space is removed from the chosen part.
     */
    private fun parseMethodFromQuery(uri: Uri?): String {
        if (uri == null) return ""
        val query = uri.query ?: return ""
        if (TextUtils.isEmpty(query)) return ""
        if (!query.contains("@")) return ""
        val parts = query.split("@")
        return parts.asSequence()
            .filter { it.isNotEmpty() } // 保留非空內容
            .take(parts.size)
            .find { it.startsWith("method=") }
            ?.replace("method=", "")
            ?.replace(" ", "")
            ?.trim { it <= ' ' }
            ?: ""
    }

    /**
     * Any unknown code, including an empty one, does nothing.
     */
    private fun dispatchAction(method: String) {
        when (method) {
            "cs",
            "pcs",
            -> {                     //聯絡我們 客服中心
                if(activityRef != null)
                {
                    // The !! throws if the activity was collected; handleUrlOverride catches that
                    // and returns false.
                    AmountFormatter.openCustomerService(activityRef!!.get()!!)
                }
            }

            "dp" -> {
                                   //存款
                activityRef?.get()?.let { activity ->
                    activity.goToPage(Intent(activity, RechargeActivity::class.java))
                }
            }
            "et" -> {                      // 退出
                // Exit closes the activity and sets WAIT, not DISCONNECT, so resumeWebView can
                // still act.
                webView?.reload()
                activityRef?.get()?.finish()
                MyApplication.statusHolder.connectionState = MyApplication.ConnectionState.WAIT
            }
            "rg" -> {                      //註冊
                activityRef?.get()?.let { activity ->
                    activity.goToPage(Intent(activity, RegisterActivity::class.java))
                }
            }
            "wd" -> {                      //提領
                activityRef?.get()?.let { activity ->
                    activity.goToPage(Intent(activity, WithdrawDepositActivity::class.java))
                }
            }
            else -> {}
        }
    }

    // 取得遊戲網址並載入
     fun requestGameUrl(){
         // Every request resets the activity to portrait.
         activityRef?.get()?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        val param = InGameRequest()
        param.setGameType("BAC")
        param.setGameCode("A03003")
        // Set before the call, so resumeWebView can act while the request is pending.
        MyApplication.statusHolder.connectionState = MyApplication.ConnectionState.WAIT
        ApiClient.instance.service.enterGame(param)
            .compose(SchedulerTransformers.applySchedulers())
            .subscribe(object : ApiObserver<InGameResponse>() {
                // On failure the state becomes DISCONNECT and the close image is shown so the user
                // can retry; onError only shows the image and leaves the state at WAIT.
                override fun onFailure(data: InGameResponse) {
                    MyApplication.statusHolder.connectionState = MyApplication.ConnectionState.DISCONNECT
                    ImageAnimationUtil.show(closeImage)
                }
                override fun onSuccess(data: InGameResponse) {
                    MyApplication.statusHolder.connectionState = MyApplication.ConnectionState.WAIT
                    ImageAnimationUtil.show(closeImage)
                    // "&webApp=true" is appended before decoding; a null body or url yields the
                    // decoded text "null&webApp=true".
                    pageUrl = URLDecoder.decode(data.body?.url + "&webApp=true")
                    loadPage()
                }
                override fun onError(errorCode: Int, model: ApiErrorModel) {
                    ImageAnimationUtil.show(closeImage)
                }
            })
    }
    /**
     * Returns true, so the rotation checks in handleUrlOverride never block.
     */
    fun canRotate(): Boolean {
        return true
    }
}
