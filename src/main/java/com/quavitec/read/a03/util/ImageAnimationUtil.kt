/*
 * Runs view animations for a spinning refresh icon and for fading views in and out. These older
 * animations move only what is drawn, and clearAnimation stops the spin.
 */
package com.quavitec.read.a03.util

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

object ImageAnimationUtil {
    /** Turns [view] round its centre, once a second, until [stopRefreshAnimation]. */
    fun startRefreshAnimation(view: View?) {
        view ?: return
        // Pivots at half the view's own width and height, so the view turns in place.
        val rotate = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotate.duration = 1000
        rotate.repeatCount = Animation.INFINITE
        // Linear speed keeps the turn steady across repeats.
        rotate.interpolator = LinearInterpolator()
        view.startAnimation(rotate)
    }

    fun stopRefreshAnimation(view: View?) {
        view?.clearAnimation()
    }

    /** Fades [view] in. */
    fun show(view: View?) = fade(view, true)

    /** Fades [view] out and removes it from the layout. */
    fun hide(view: View?) = fade(view, false)

    private fun fade(view: View?, visible: Boolean) {
        view ?: return
        // A view already in the wanted state is left alone, so repeated calls do not replay the
        // fade.
        if ((view.visibility == View.VISIBLE) == visible) return
        val alpha = if (visible) AlphaAnimation(0f, 1f) else AlphaAnimation(1f, 0f)
        alpha.duration = 300
        view.visibility = if (visible) View.VISIBLE else View.GONE
        view.startAnimation(alpha)
    }
}
