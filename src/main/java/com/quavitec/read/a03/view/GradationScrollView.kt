/*
 * ScrollView that reports each scroll-offset change to a single registered listener, passing the
 * new and previous offsets.
 */
package com.quavitec.read.a03.view

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.ScrollView

class GradationScrollView : ScrollView {
    /**
     * Holds at most one listener; setScrollViewListener replaces any earlier one.
     */
    private var scrollListener: ScrollViewListener? = null

    @JvmOverloads
    constructor(context: Context?) : super(context)

    constructor(context: Context?, attributeSet: AttributeSet? = null) : super(context, attributeSet)

    constructor(context: Context?, attributeSet: AttributeSet? = null, defstyleAttr: Int = 0) : super(context, attributeSet, defstyleAttr)

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context?, attributeSet: AttributeSet? = null, defstyleAttr: Int = 0, defstyleRes: Int) : super(context, attributeSet, defstyleAttr, defstyleRes)

    interface ScrollViewListener {

        fun onScroll(scrollView: GradationScrollView,
                     x: Int, y: Int,
                     oldx: Int, oldy: Int)
    }

    fun setScrollViewListener(scrollViewListener: ScrollViewListener) {
        this.scrollListener = scrollViewListener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Called after super, so the view's scroll position already matches l and t.
        this.scrollListener?.onScroll(this, l, t, oldl, oldt)
    }
}
