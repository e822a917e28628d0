/*
 * Routes each link a page follows: it returns false so the view loads http and https itself, and
 * returns true for everything else after trying an ACTION_VIEW intent.
 */
package com.quavitec.read.a03.hybride

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

/**
 * The app's rule for links in its web pages (WebViewManager's client): http(s) pages load in the
 * view; other schemes (tel:, weixin://, alipays://, ...) go to the app that handles them, and are
 * dropped when there is none.
 */
class HybridWebViewClient : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        val uri = Uri.parse(url)
        if (uri.scheme == "http" || uri.scheme == "https") return false
        try {
            // NEW_TASK lets the start work even when the view's context is not an activity; a url
            // without a scheme also ends up here.
            view.context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (none: ActivityNotFoundException) {
        }
        return true
    }
}
