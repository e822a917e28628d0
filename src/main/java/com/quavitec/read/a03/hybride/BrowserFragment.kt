/*
 * Finds the WebView in the fragment's root view and turns on JavaScript and DOM storage. In
 * article mode it also fits wide pages to the screen, with pinch zoom but no on-screen buttons.
 * Its chrome client forwards titles and progress to whatever pageListener the host has set, and
 * initClient loads the URL from the arguments. The webView field is the shared handle: initClient
 * and goBack act only while it is set, and onDestroyView clears it.
 */
package com.quavitec.read.a03.hybride

import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.quavitec.read.a03.R
import com.quavitec.read.a03.fragment.BaseFragment

/**
 * A web page in a fragment. By default it shows the page of the argument [PARAM_URL] in its own
 * layout; a subclass may give its own layout (the first WebView in it is used) and its own page
 * through initData -> [initClient]. Links open in the same view; page titles and load progress go
 * to [pageListener].
 */
open class BrowserFragment : BaseFragment() {

    /** Told of the page's title and load progress (0-100). */
    interface PageListener {
        fun onPageTitle(title: String)
        fun onPageProgress(progress: Int)
    }

    var pageListener: PageListener? = null

    /** The web view of the layout, once the view exists. */
    var webView: WebView? = null
        private set

    override fun getContentViewId(): Int = R.layout.fragment_browser

    override fun initView() {
        // When the layout holds no WebView the method stops here and webView stays null, so later
        // loads and goBack calls do nothing.
        val web = findWebView(mRootView) ?: return
        webView = web
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        // A missing MODE reads as 0 and missing arguments give null, so both get the page
        // settings; only an explicit 1 turns on the article setup.
        if (arguments?.getInt(MODE) == MODE_ARTICLE) {
            web.settings.useWideViewPort = true
            web.settings.loadWithOverviewMode = true
            web.settings.builtInZoomControls = true
            web.settings.displayZoomControls = false
        }
        web.webViewClient = WebViewClient()
        web.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String?) {
                // A null title is sent as an empty string, which BrowserActivity then shows unless
                // it was given a fixed title.
                pageListener?.onPageTitle(title.orEmpty())
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                pageListener?.onPageProgress(newProgress)
            }
        }
    }

    override fun initData() {
        initClient(arguments?.getString(PARAM_URL))
    }

    /** Loads [url] in the web view; nothing for an empty url. */
    fun initClient(url: String?) {
        if (url.isNullOrEmpty()) return
        webView?.loadUrl(url)
    }

    /** Goes one page back in the view's history; false when there is none. */
    fun goBack(): Boolean {
        val web = webView ?: return false
        if (!web.canGoBack()) return false
        web.goBack()
        return true
    }

    override fun onDestroyView() {
        webView = null
        super.onDestroyView()
    }

    private fun findWebView(view: View?): WebView? {
        if (view is WebView) return view
        // The search is depth-first in child order, so the first WebView met in layout order wins,
        // even one nested inside an earlier child ahead of a later sibling.
        if (view is ViewGroup) for (i in 0 until view.childCount) findWebView(view.getChildAt(i))?.let { return it }
        return null
    }

    companion object {
        const val PARAM_URL = "param_url"
        const val SHOW_ACTION_BAR = "show_action_bar"
        const val TITLE_NAME = "title_name"
        const val MODE = "mode"

        /** The platform's own pages. */
        const val MODE_PAGE = 0

        /** An outside article: fitted to the screen's width, zoomable. */
        const val MODE_ARTICLE = 1
    }
}
