/*
 * Adapts the Sonic engine's runtime to the X5 web view: the user agent comes from X5's default
 * settings, and cookies are read from and written to X5's shared CookieManager.
 */
package com.quavitec.read.a03.hybride

import android.app.Application
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.WebSettings
import com.tencent.sonic.sdk.SonicRuntime

/** What the Sonic engine asks of the app: the web views' user agent and their (X5) cookies. */
class HybridRuntime(application: Application) : SonicRuntime(application) {

    override fun getUserAgent(): String = WebSettings.getDefaultUserAgent(context) ?: ""

    override fun getCookie(url: String): String? = CookieManager.getInstance().getCookie(url)

    override fun setCookie(url: String, cookies: List<String>): Boolean {
        val manager = CookieManager.getInstance()
        cookies.forEach { manager.setCookie(url, it) }
        // True whenever any cookie was handed in, whatever each setCookie did; an empty list
        // writes nothing and gives false.
        return cookies.isNotEmpty()
    }
}
