/*
 * Pads content down by the status bar height for windows that ScreenUtils.applyImmersive has made
 * immersive.
 */
package com.quavitec.read.a03.util

import android.view.View

object StatusBarUtils {
    /** Keeps [content] below a status bar that the window draws over: pads its top by the bar. */
    fun fitContent(content: View?) {
        content ?: return
        // The top padding is replaced rather than added to, so repeated calls do not stack.
        content.setPadding(content.paddingLeft, ScreenUtils.getStatusBarHeight(content.context), content.paddingRight, content.paddingBottom)
    }
}
