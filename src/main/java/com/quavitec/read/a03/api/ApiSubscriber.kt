package com.quavitec.read.a03.api

import android.app.Activity
import com.quavitec.read.a03.data.response.BaseResponseObject
import io.reactivex.disposables.Disposable

/**
 * An [ApiObserver] for a screen: with [isShowLoading] it shows the [LoadingDialog] over [activity]
 * while the call runs, and hands the answer on as [businessSuccess], [businessFail] (the server's
 * head carries an error) or [failure] (the call failed).
 */
abstract class ApiSubscriber<T : BaseResponseObject>(private val activity: Activity, private val isShowLoading: Boolean) : ApiObserver<T>() {

    override fun onSubscribe(d: Disposable) {
        if (isShowLoading) LoadingDialog.show(activity)
    }

    final override fun onSuccess(data: T) {
        finish()
        businessSuccess(data)
    }

    final override fun onFailure(data: T) {
        finish()
        businessFail(data)
    }

    final override fun onError(code: Int, apiErrorModel: ApiErrorModel) {
        finish()
        failure(code, apiErrorModel)
    }

    open fun businessSuccess(data: T) {}

    open fun businessFail(data: T) {}

    open fun failure(code: Int, apiErrorModel: ApiErrorModel) {}

    private fun finish() {
        if (isShowLoading) LoadingDialog.cancel()
    }
}
