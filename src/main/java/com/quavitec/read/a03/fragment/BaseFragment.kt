/*
 * Base for the app's fragments. onCreateView inflates the subclass's layout id, and onViewCreated
 * stores the view in mRootView before it calls the three init hooks, so subclasses may use
 * requireView and mRootView inside them. The hooks run on every view creation, so a fragment whose
 * view is rebuilt runs them again.
 */
package com.quavitec.read.a03.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.trello.rxlifecycle2.components.support.RxFragment

/**
 * A fragment built from one layout ([getContentViewId]); once its view exists it runs
 * [initView], [initListener] and [initData], in that order.
 */
abstract class BaseFragment : RxFragment() {
    /** The fragment's view, once created. */
    var mRootView: View? = null
        protected set

    /** The fragment's view; throws before onCreateView or after onDestroyView (as AndroidX's). */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")

    abstract fun getContentViewId(): Int

    open fun initView() {}

    open fun initListener() {}

    open fun initData() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getContentViewId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRootView = view
        initView()
        initListener()
        initData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so a fragment that outlives its view keeps no reference to it.
        mRootView = null
    }

    fun goToPage(intent: Intent) = startActivity(intent)

    /** Starts [intent] for a result; [addToList] lists the new screen with the app's open screens. */
    fun goToPageForResult(intent: Intent, addToList: Boolean, requestCode: Int) =
        startActivityForResult(intent.putExtra("isAddActivityList", addToList), requestCode)
}
