/*
 * Base screen that ties a presenter to its activity, draws content under a transparent status bar,
 * and reports itself to the app-wide callback. It is added to the activity list on create when
 * asked, marked current on resume, unmarked on stop and removed on destroy. The presenter is
 * created once in onCreate and detached in onDestroy, after any loading dialog is dismissed.
 * initViews and initData are hooks that run from onStart.
 */
package com.quavitec.read.a03.activity.mvp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.quavitec.read.a03.activity.mvp.model.BaseModel
import com.quavitec.read.a03.activity.mvp.presenter.BasePresenter
import com.quavitec.read.a03.activity.mvp.view.BaseView
import com.quavitec.read.a03.api.LoadingDialog
import com.quavitec.read.stack.AppInitializer
import com.quavitec.read.a03.util.AppUtils
import com.quavitec.read.a03.util.CacheStore
import com.quavitec.read.a03.util.StatusBarUtils
import com.quavitec.read.a03.util.ToastUtils

abstract class BaseMvpActivity<V : BaseView, M : BaseModel> : RxAppCompatActivity(), BaseView {

    open lateinit var cache: CacheStore

    private var activity: Activity? = null
    private var presenter: BasePresenter<V, M>? = null

    private var skipNextStart: Boolean = false

    private val addToListExtra = "isAddActivityList"

    private var finishOnDestroy: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor = 0 // transparent
        }

        StatusBarUtils.fitContent(findViewById(android.R.id.content))
        activity = this

        cache = AppInitializer.getCache()

        // Only screens started through launchActivity with addToList true, or through launch,
        // carry this extra; any other start leaves the screen out of the app's list.
        if (intent.getBooleanExtra(addToListExtra, false)) {
            AppInitializer.getAppCallback().addActivity(activity)
        }

        // The cast requires every subclass to implement V; the presenter keeps this view until
        // detachView runs in onDestroy.
        presenter = createPresenter()?.apply { setView(this@BaseMvpActivity as V) }
    }

    override fun onStart() {
        super.onStart()
        // Both hooks run on every start, including each return from the background, so they must
        // tolerate repeat calls; a set skipNextStart skips one start and is then cleared.
        if (!skipNextStart) {
            initViews()
            initData()
        } else {
            skipNextStart = false
        }
    }

    override fun onResume() {
        super.onResume()
        AppInitializer.getAppCallback().setCurrentActivity(activity)
    }

    override fun onStop() {
        super.onStop()
        // When this screen opens another, the new one resumes and sets itself current before this
        // one stops, so clearing only on a match keeps the new screen registered.
        if (AppInitializer.getAppCallback().getCurrentActivity() == activity) {
            AppInitializer.getAppCallback().setCurrentActivity(null)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissDialog()
        if (finishOnDestroy) {
            AppUtils.cleanUp(activity)
        }

        presenter?.detachView()

        AppInitializer.getAppCallback().removeActivity(activity)
        activity = null
    }

    abstract fun createPresenter(): BasePresenter<V, M>?

    open fun initViews() {}

    open fun initData() {}

    fun launchActivity(intent: Intent, addToList: Boolean) {
        intent.putExtra(addToListExtra, addToList)
        startActivity(intent)
    }

    fun launch(intent: Intent) {
        launchActivity(intent, true)
    }

    override fun showToast(message: String) {
        ToastUtils.show(message)
    }

    open fun getAppContext(): Context {
        return baseContext
    }

    override fun getRxActivity(): RxAppCompatActivity {
        return this
    }

    override fun showLoadingDialog() {
        LoadingDialog.show(this)
    }

    override fun dismissDialog() {
        LoadingDialog.cancel()
    }
}
