/*
 * Lets a grid inside a scrolling page measure every row instead of one screenful, so the parent
 * sees its full height and the grid never scrolls by itself.
 */
package com.quavitec.read.a03.view

import android.content.Context
import android.util.AttributeSet
import android.widget.GridView

/** A grid as tall as all its rows, for a grid inside a scrolling page. */
class MyGrideView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : GridView(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Shifted right by 2 because the top two bits of a measure spec hold the mode; this is the
        // largest size that still fits beside AT_MOST.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST))
    }
}
