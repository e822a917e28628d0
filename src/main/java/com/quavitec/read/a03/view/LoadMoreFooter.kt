/*
 * Gives the adapter library's load-more mechanism one layout and the ids of its three state views.
 * The library shows whichever view matches the current state, so all three ids must exist in that
 * layout.
 */
package com.quavitec.read.a03.view

import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.quavitec.read.a03.R

/** The game lists' load-more row: loading, failed (tap to retry) or all loaded. */
class LoadMoreFooter : LoadMoreView() {
    override fun getLayoutId(): Int = R.layout.view_load_more_footer
    override fun getLoadingViewId(): Int = R.id.load_more_loading
    override fun getLoadFailViewId(): Int = R.id.load_more_fail
    override fun getLoadEndViewId(): Int = R.id.load_more_end
}
