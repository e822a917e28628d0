/*
 * Base fragment that inflates the layout named by getLayoutId, builds the presenter with itself as
 * view in onCreateView, and calls initData once the host activity is created, so contentView is
 * already set by then. The presenter is detached only in onDestroy.
 */
package com.quavitec.read.a03.activity.mvp

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.quavitec.read.a03.activity.mvp.model.BaseModel
import com.quavitec.read.a03.activity.mvp.presenter.BasePresenter
import com.quavitec.read.a03.activity.mvp.view.BaseView
import com.quavitec.read.a03.api.LoadingDialog
import com.quavitec.read.a03.fragment.LazyLoadFragment
import com.quavitec.read.a03.util.ToastUtils

abstract class BaseMvpFragment<V : BaseView, M : BaseModel> : LazyLoadFragment(), BaseView {

    private var rootView: View? = null
    private var presenter: BasePresenter<V, M>? = null

    protected val contentView: View?
        get () = rootView


    abstract fun getLayoutId(): Int

    open fun initData() {}

    abstract fun createPresenter(): BasePresenter<V, M>?

    override fun getContext(): Context {
        // activity!! throws when the fragment is detached, so call this only between attach and
        // detach.
        ensureAttached()
        return activity!!.baseContext
    }

    override fun getRxActivity(): RxAppCompatActivity {
        ensureAttached()
        return activity as RxAppCompatActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the framework adds the returned view to the container.
        rootView = inflater.inflate(getLayoutId(), container, false)

        presenter = createPresenter()?.apply { setView(this@BaseMvpFragment as V) }

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initData()
    }

    override fun showToast(message: String) {
        ToastUtils.show(message)
    }

    override fun showLoadingDialog() {
        // The dialog needs the host activity, so this throws if called while detached.
        LoadingDialog.show(activity!!)
    }

    override fun dismissDialog() {
        LoadingDialog.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.detachView()
    }
}
