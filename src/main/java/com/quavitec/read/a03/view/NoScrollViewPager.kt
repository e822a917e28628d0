/*
 * Blocks swipes by returning false from both touch methods while noScroll is set. The pager then
 * neither takes touches from its children nor turns drags into page changes.
 */
package com.quavitec.read.a03.view

import android.annotation.SuppressLint
import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent

/** A ViewPager whose swiping can be turned off (pages still change through setCurrentItem). */
class NoScrollViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    private var noScroll = false

    fun setNoScroll(noScroll: Boolean) {
        this.noScroll = noScroll
    }

    /**
     * While noScroll is true the && stops before the superclass, which then sees none of these
     * events.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = !noScroll && super.onInterceptTouchEvent(ev)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean = !noScroll && super.onTouchEvent(ev)
}
