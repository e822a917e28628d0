/*
 * Every item gets the gap, including the last one in a row and the last row, so spacing px also
 * lies along the right and bottom edges.
 */
package com.quavitec.read.a03.adapter

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/** A gap of [spacing] px right of and below every item of a flow (wrapping) list. */
class FlowSpaceItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, spacing, spacing)
    }
}
