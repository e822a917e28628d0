package com.quavitec.read.a03.hybride

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/** The app's web view, a plain WebView (its pages set it up: see BrowserFragment). */
class MyWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs)
