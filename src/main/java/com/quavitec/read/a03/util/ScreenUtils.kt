/*
 * Prepares windows to draw behind the status bar and reports the bar's height, which
 * StatusBarUtils uses to pad content back down.
 */
package com.quavitec.read.a03.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.view.View
import android.view.Window
import android.view.WindowManager

object ScreenUtils {
    val helper: ScreenUtils get() = this

    /** The status bar's height in pixels (0 where the system declares none). */
    fun getStatusBarHeight(context: Context?): Int {
        val res = context?.resources ?: Resources.getSystem()
        // Reads the framework's own dimen resource; the system resources carry it even without a
        // context.
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    /** Lets [window] draw under a transparent status bar. */
    fun applyImmersive(window: Window?) {
        window ?: return
        // The status bar color applies only when translucent status is off and system bar
        // backgrounds are drawn.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Puts content under the bar without hiding the bar; any UI flags set earlier are
        // replaced.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
    }
}
