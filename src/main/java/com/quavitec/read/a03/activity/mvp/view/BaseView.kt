package com.quavitec.read.a03.activity.mvp.view

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

/**
 * Screen contract the presenters call. Every view interface below extends it, so each screen also
 * has to provide toast, loading and dialog handling.
 */
interface BaseView {

    fun showToast(msg: String)

    /******************************************** 状态控制*****************************************************/
    fun showLoading()

    fun hideLoading()


    /**
     * Returns the RxAppCompatActivity so callers get an RxLifecycle-aware activity rather than a
     * plain one.
     */
    fun getRxActivity(): RxAppCompatActivity
    fun showLoadingDialog()

    fun dismissDialog()
}
