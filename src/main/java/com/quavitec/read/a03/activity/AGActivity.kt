package com.quavitec.read.a03.activity

import android.content.Intent
import android.support.v7.app.AppCompatActivity
import android.view.WindowManager

/**
 * The AG live casino, its game page in AgWebViewController; started with no extras. The page
 * turns the screen; the controller then calls showLandscape or showPortrait.
 */
class AGActivity : AppCompatActivity() {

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
