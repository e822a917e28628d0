/*
 * A process-wide holder, reached through getInstance(), for the Application and WebViewClient
 * passed to init().
 */
package com.valvonex.webview

import android.app.Application
import com.tencent.smtt.sdk.WebViewClient

/**
 * The web views' set-up for the whole app: the application and the client whose link rules every
 * [com.valvonex.webview.x5.ProgressWebView] follows.
 */
class WebViewManager private constructor() {
    var application: Application? = null
        private set

    /** The app's link rules; null before [init]. */
    var client: WebViewClient? = null
        private set

    /**
     * Each ProgressWebView reads the client when it is built, so views built before init() keep a
     * plain client. Calling init() again replaces both values.
     */
    fun init(application: Application, client: WebViewClient) {
        this.application = application
        this.client = client
    }

    companion object {
        private val manager = WebViewManager()

        @JvmStatic
        fun getInstance(): WebViewManager = manager
    }
}
