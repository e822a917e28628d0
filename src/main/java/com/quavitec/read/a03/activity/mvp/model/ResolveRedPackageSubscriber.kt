package com.quavitec.read.a03.activity.mvp.model

import com.quavitec.read.a03.activity.mvp.MvpCallback
import com.quavitec.read.a03.api.ApiErrorModel
import com.quavitec.read.a03.api.ApiObserver
import com.quavitec.read.a03.data.response.ResolveRedPackageResponse

/**
 * Forwards the red package resolve result to the callback.
 */
class ResolveRedPackageSubscriber constructor(private val mvpCallback: MvpCallback<ResolveRedPackageResponse>) : ApiObserver<ResolveRedPackageResponse>() {
    /**
     * onStart runs just before every result. An error in the head ends in onNext, whereas a
     * success ends in onSuccess.
     */
    override fun onFailure(data: ResolveRedPackageResponse) {
        mvpCallback.onStart()
        mvpCallback.onNext(data)
    }

    override fun onSuccess(data: ResolveRedPackageResponse) {
        mvpCallback.onStart()
        mvpCallback.onSuccess(data)
    }

    /**
     * Only the error model reaches the callback; the code is discarded.
     */
    override fun onError(code: Int, apiErrorModel: ApiErrorModel) {
        mvpCallback.onStart()
        mvpCallback.onError(apiErrorModel)
    }
}
