/*
 * Funnels the three signals that can change visibility (activity creation, the user-visible hint
 * and hidden changes) into one recomputation, dispatchVisibility. It compares the freshly computed
 * state with the last one it reported, and fires callbacks only when that state changes. viewReady
 * gates everything on initViews having run, loaded limits the lazy load to once per view, and
 * shown remembers the last reported state. onDestroyView clears all three, so a rebuilt view loads
 * again.
 */
package com.quavitec.read.a03.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import com.trello.rxlifecycle2.components.support.RxFragment

/**
 * A fragment that loads when the user first sees it, in a ViewPager (setUserVisibleHint) or in
 * show/hide transactions (onHiddenChanged). The subclass inflates its own view and hooks into:
 * - [initViews]: once its view and activity exist (onActivityCreated);
 * - [onLazyLoad]: the first time it is visible with that view (again after the view is rebuilt);
 * - [onFragmentVisible] / [onFragmentInvisible]: each time it is shown / hidden (visible comes
 *   after the lazy load).
 * A fragment counts as visible while its user-visible hint is set and neither it nor a parent
 * fragment is hidden.
 */
abstract class LazyLoadFragment : RxFragment() {
    /**
     * A ViewPager can set the hint before the view exists. Until this is true, such calls report
     * nothing.
     */
    private var viewReady = false
    private var loaded = false
    /**
     * The last state reported. Repeated hints with the same value return early, so
     * onFragmentVisible is never fired twice in a row.
     */
    private var shown = false

    /** The fragment's view, once created. */
    protected val mRootView: View? get() = view

    /** The fragment's view; throws before onCreateView or after onDestroyView (as AndroidX's). */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")

    open fun initViews() {}

    open fun onLazyLoad() {}

    open fun onFragmentVisible() {}

    open fun onFragmentInvisible() {}

    /** A view of the fragment's tree by id (null before the view exists). */
    open fun findViewById(id: Int): View? = view?.findViewById(id)

    /** Drops views a subclass kept from findViewById; runs when the view is destroyed. */
    open fun clearViewCache() {}

    /** Throws unless the fragment is attached to an activity. */
    protected fun ensureAttached() = check(isAdded) { "$this is not attached to an activity" }

    fun openActivity(intent: Intent) = startActivity(intent)

    fun launchActivity(intent: Intent) = openActivity(intent)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()
        // Set only after initViews, so a lazy load never runs before the views are wired.
        viewReady = true
        // A page whose hint was already true before its view existed gets its first lazy load from
        // this call.
        dispatchVisibility()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        dispatchVisibility()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        dispatchVisibility()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes the last onFragmentVisible with a matching invisible call before the flags reset.
        if (shown) onFragmentInvisible()
        viewReady = false
        loaded = false
        shown = false
        clearViewCache()
    }

    private fun isShownToUser(): Boolean {
        var fragment: Fragment? = this
        while (fragment != null) {
            if (fragment.isHidden || !fragment.userVisibleHint) return false
            // A page whose own hint is true still counts as hidden while its parent tab is hidden
            // or not the visible page.
            fragment = fragment.parentFragment
        }
        return true
    }

    private fun dispatchVisibility() {
        val visible = viewReady && isShownToUser()
        if (visible == shown) return
        shown = visible
        if (visible) {
            if (!loaded) {
                // Set before the call, so only onDestroyView can allow another lazy load.
                loaded = true
                onLazyLoad()
            }
            onFragmentVisible()
        } else {
            onFragmentInvisible()
        }
    }
}
