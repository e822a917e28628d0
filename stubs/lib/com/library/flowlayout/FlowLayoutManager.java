/*
 * Stand-in for FlowLayoutManager (com.library.flowlayout): lays RecyclerView items out left to
 * right, starting a new line when the next one does not fit, and scrolls the lines vertically.
 * The lists it serves are short tag lists, so every item is laid out.
 */
package com.library.flowlayout;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayoutManager extends RecyclerView.LayoutManager {
    private int verticalOffset;
    private int contentHeight;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int right = getWidth() - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            if (x + width > right && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            layoutDecoratedWithMargins(view, x, y, x + width, y + height);
            x += width;
            lineHeight = Math.max(lineHeight, height);
        }
        contentHeight = y + lineHeight + getPaddingBottom();
        int scrolled = verticalOffset;
        verticalOffset = 0;
        scrollBy(Math.min(scrolled, maxOffset()));
    }

    private int maxOffset() {
        return Math.max(0, contentHeight - getHeight());
    }

    private int scrollBy(int dy) {
        int target = Math.max(0, Math.min(maxOffset(), verticalOffset + dy));
        int moved = target - verticalOffset;
        offsetChildrenVertical(-moved);
        verticalOffset = target;
        return moved;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy);
    }
}
