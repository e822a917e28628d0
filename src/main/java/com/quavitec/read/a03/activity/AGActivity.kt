/*
 * Hosts the AG game page in an activity. The controller builds the views, which become the
 * content. Its web view resumes and pauses with the activity, and configuration changes are passed
 * on to it. goToPage, showLandscape and showPortrait are what the page's controller calls back.
 * The last two only toggle the full-screen window flag.
 */
package com.quavitec.read.a03.activity

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.WindowManager
import com.quavitec.read.a03.view.AgWebViewController

/**
 * The AG live casino, its game page in AgWebViewController; started with no extras. The page
 * turns the screen; the controller then calls showLandscape or showPortrait.
 */
class AGActivity : AppCompatActivity() {

    /** The game page: asks enterGame for its URL, loads it and follows its signals. */
    val controller = AgWebViewController(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The controller builds its views first; rootView is then set as the content.
        controller.initViews()
        setContentView(controller.rootView)
    }

    override fun onResume() {
        super.onResume()
        controller.resumeWebView()
    }

    override fun onPause() {
        // The page pauses before the super call, the mirror of onResume, where it resumes after.
        controller.pauseWebView()
        super.onPause()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        controller.onConfigurationChanged()
    }

    /** Opens another screen over the game (recharge, register, withdraw). */
    fun goToPage(intent: Intent) {
        startActivity(intent)
    }

    /** Landscape: the game fills the screen, the status bar hidden. */
    fun showLandscape() {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /** Portrait: the status bar shown again. */
    fun showPortrait() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }
}
