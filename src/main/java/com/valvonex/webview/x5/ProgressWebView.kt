/*
 * Builds an X5 WebView with a horizontal progress bar laid over its top and JavaScript and DOM
 * storage turned on. The chrome client's progress callbacks drive the bar.
 */
package com.valvonex.webview.x5

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.valvonex.webview.WebViewManager

/**
 * An X5 web view with a thin progress bar along its top while a page loads. It follows the app's
 * link rules (WebViewManager's client) until a [com.valvonex.webview.x5.client.ProgressWebViewClient]
 * takes over.
 */
open class ProgressWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
        max = 100
        visibility = View.GONE
    }

    init {
        // The bar is 3 dp tall, converted to pixels: at density 2.0 that is 6 px, with any
        // fraction dropped by toInt().
        addView(progressBar, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            (3 * resources.displayMetrics.density).toInt(), Gravity.TOP))
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        // The shared client is read once, here. If none is set yet, a plain WebViewClient is used.
        setWebViewClient(WebViewManager.getInstance().client ?: WebViewClient())
        setWebChromeClient(object : WebChromeClient() {
            // Forwards every progress report to showProgress.
            override fun onProgressChanged(view: WebView, newProgress: Int) = showProgress(newProgress)
        })
    }

    /** Shows [percent] of the page loaded; the bar goes at 100. */
    fun showProgress(percent: Int) {
        progressBar.progress = percent
        // The bar is visible only for 0 to 99. 100 hides it, and so does any value outside that
        // range.
        progressBar.visibility = if (percent in 0..99) View.VISIBLE else View.GONE
    }
}
