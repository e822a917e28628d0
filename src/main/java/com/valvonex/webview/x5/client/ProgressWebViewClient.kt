/*
 * Attaches itself to a ProgressWebView as its client when constructed, replacing whatever client
 * the view had. It routes every link through handleUrl and shows or hides the view's bar when a
 * page starts or finishes.
 */
package com.valvonex.webview.x5.client

import android.graphics.Bitmap
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.valvonex.webview.WebViewManager
import com.valvonex.webview.x5.ProgressWebView

/**
 * The client of one [ProgressWebView]: runs its progress bar and sends each link through
 * [handleUrl], which subclasses extend; by default the app's link rules (WebViewManager's client)
 * decide.
 */
open class ProgressWebViewClient(private val webView: ProgressWebView) : WebViewClient() {

    init {
        // Constructing the client is enough to install it; no separate set call is needed.
        webView.setWebViewClient(this)
    }

    /**
     * Every navigation goes through handleUrl. When no shared client is set, it returns false and
     * the view loads the link itself.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = handleUrl(view, url)

    /** True when the link was handled here and the view must not load it. */
    open fun handleUrl(view: WebView, url: String): Boolean =
        WebViewManager.getInstance().client?.shouldOverrideUrlLoading(view, url) ?: false

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Starting at 0 shows the bar before the chrome client reports any progress.
        webView.showProgress(0)
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        // Hides the bar even if the progress callbacks never reached 100.
        webView.showProgress(100)
    }
}
