/*
 * Splits each gap between neighbouring cells, so that one cell's right inset plus the next cell's
 * left inset is always exactly spacing; spanCount must be above zero.
 */
package com.quavitec.read.a03.adapter

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Even gaps of [spacing] px between the cells of a [spanCount]-column grid (none at the outer
 * edges): each column gives up the same width.
 */
class GridSpaceItemDecoration(private val spacing: Int, private val spanCount: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position < 0) return
        val column = position % spanCount
        // For example, with spacing 10 and spanCount 3 the columns get left/right insets of 0/7,
        // 3/4 and 6/0, so each gap is 10; the first row gets no top inset.
        outRect.left = column * spacing / spanCount
        outRect.right = spacing - (column + 1) * spacing / spanCount
        if (position >= spanCount) outRect.top = spacing
    }
}
