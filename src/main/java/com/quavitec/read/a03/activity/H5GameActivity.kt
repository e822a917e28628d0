/*
 * Sets up the window and the action bar from the intent extras and hands the ProgressWebView to
 * H5WebViewClient. It then loads param_url through openGame, which subclasses may override. Back
 * walks the page history before leaving the screen, and onDestroy destroys the web view.
 */
package com.quavitec.read.a03.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.quavitec.read.a03.R
import com.valvonex.webview.x5.ProgressWebView

/**
 * A game page in a WebView; extras param_url, show_action_bar, full_screen, mode,
 * param_game_code, param_game_id, param_game_name. H5WebViewClient finishes it.
 */
open class H5GameActivity : AppCompatActivity() {

    lateinit var webView: ProgressWebView
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The full-screen flag is added before the layout is inflated.
        if (intent.getBooleanExtra("full_screen", false)) window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_h5_game)
        findViewById<View>(R.id.h5_game_action_bar).visibility =
            if (intent.getBooleanExtra("show_action_bar", false)) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.h5_game_title).text = intent.getStringExtra("param_game_name")
        findViewById<View>(R.id.h5_game_close).setOnClickListener { finish() }
        webView = findViewById(R.id.h5_game_web)
        H5WebViewClient(this, webView)
        // Without param_url, onCreate returns before loading and leaves an empty page. webView is
        // already assigned by then, so onBackPressed and onDestroy still work.
        openGame(intent.getStringExtra("param_url") ?: return)
    }

    /** Loads the game's page. */
    protected open fun openGame(url: String) = webView.loadUrl(url)

    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    override fun onDestroy() {
        // The web view is destroyed before super.onDestroy, while the activity is still intact.
        webView.destroy()
        super.onDestroy()
    }
}
