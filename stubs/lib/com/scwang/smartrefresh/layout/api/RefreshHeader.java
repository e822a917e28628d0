/*
 * Stand-in for SmartRefreshLayout 1.x: a pull-to-refresh header. A plain header view implements
 * getView() (usually returning itself) and may follow the pull through the default methods.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * Only these four methods exist, three with empty defaults. The library's header interface
 * declares more, such as getSpinnerStyle, and none of them has a body.
 */
public interface RefreshHeader {
    /** The view shown above the content while it is pulled down. */
    View getView();

    /** The pull moved: percent is offset / header height (1 = far enough to refresh). */
    default void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    /** The refresh starts: the header stays open at its height until finishRefresh. */
    default void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    /** The refresh ended; returns how long (ms) the header stays open to show the result. */
    default int onFinish(RefreshLayout refreshLayout, boolean success) {
        return 0;
    }
}
