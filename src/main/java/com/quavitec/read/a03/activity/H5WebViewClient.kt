/*
 * Intercepts URL loads in the H5GameActivity's web view. If a URL's host equals the domain stored
 * by DatabaseInitializer, the activity is closed. Any other URL is handed to
 * ProgressWebViewClient. Returning true marks the URL as consumed here.
 */
package com.quavitec.read.a03.activity

import android.net.Uri
import com.valvonex.webview.x5.ProgressWebView
import com.valvonex.webview.x5.client.ProgressWebViewClient
import com.tencent.smtt.sdk.WebView
import com.quavitec.read.a03.database.DatabaseInitializer

class H5WebViewClient(private val activity: H5GameActivity, webView: ProgressWebView) : ProgressWebViewClient(webView) {

    override fun handleUrl(view: WebView, url: String): Boolean {
        val uri = Uri.parse(url)
        if (uri != null) {
            val config = DatabaseInitializer.getUrlData()
            // If there is no stored config or domain, the activity never closes. The match is
            // exact host equality, so a subdomain of the stored domain does not count.
            if (config != null &&
                config.domain != null &&
                config.domain == uri.host
            ) {
                view.getView()
                activity.finish()
                return true
            } else if (super.handleUrl(view, url)) {
                return true
            } else {
                return false
            }
        }
        // Reached only when Uri.parse returns null; the URL is then left unhandled.
        return false
    }

}
