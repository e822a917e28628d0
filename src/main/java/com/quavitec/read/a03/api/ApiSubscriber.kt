/*
 * Observer for screen calls. It can show the shared LoadingDialog from subscription until the
 * answer, then sorts the answer with ApiObserver.sort into businessSuccess, businessFail or
 * failure. LoadingDialog holds a single dialog, so overlapping calls share one spinner, and the
 * first of them to answer closes it.
 */
package com.quavitec.read.a03.api

import android.app.Activity
import com.quavitec.read.a03.data.response.BaseResponseObject
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * The observer of a screen's call: with isShowLoading it shows the [LoadingDialog] over
 * [activity] while the call runs, and hands the answer on as [businessSuccess], [businessFail]
 * (the server's head carries an error) or [failure] (the call failed), sorted as [ApiObserver]
 * sorts them. Its members are few and plainly named because the screens' anonymous subclasses
 * call their own onError/finish/activity from inside.
 */
abstract class ApiSubscriber<T : BaseResponseObject>(activity: Activity, isShowLoading: Boolean) : Observer<T> {
    /**
     * Null when no spinner was asked for, so closeLoading cancels the dialog only for subscribers
     * that asked to show it.
     */
    private val loadingOver: Activity? = if (isShowLoading) activity else null

    override fun onSubscribe(d: Disposable) {
        loadingOver?.let { LoadingDialog.show(it) }
    }

    override fun onNext(data: T) {
        closeLoading()
        ApiObserver.sort(data, ::businessSuccess, ::businessFail, ::failure)
    }

    override fun onError(e: Throwable) {
        closeLoading()
        val model = ApiErrorModel.of(e)
        failure(model.code, model)
    }

    override fun onComplete() {}

    open fun businessSuccess(data: T) {}

    open fun businessFail(data: T) {}

    open fun failure(code: Int, apiErrorModel: ApiErrorModel) {}

    private fun closeLoading() {
        if (loadingOver != null) LoadingDialog.cancel()
    }
}
