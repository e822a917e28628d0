package com.quavitec.read.a03.activity.mvp.model

import com.quavitec.read.a03.activity.mvp.MvpCallback
import com.quavitec.read.a03.api.ApiErrorModel
import com.quavitec.read.a03.api.ApiObserver
import com.quavitec.read.a03.data.response.QueryRedPackageStatusResponse

/**
 * Forwards the red package status result to the callback.
 */
class QueryRedPackageStatusSubscriber(private val mvpCallback: MvpCallback<QueryRedPackageStatusResponse>) : ApiObserver<QueryRedPackageStatusResponse>() {
    /**
     * onStart runs just before every result, not at subscription. An error in the head goes to
     * onNext, a success to onSuccess.
     */
    override fun onFailure(data: QueryRedPackageStatusResponse) {
        mvpCallback.onStart()
        mvpCallback.onNext(data)
    }

    override fun onSuccess(data: QueryRedPackageStatusResponse) {
        mvpCallback.onStart()
        mvpCallback.onSuccess(data)
    }

    /**
     * The numeric code is dropped; only the error model is forwarded.
     */
    override fun onError(code: Int, apiErrorModel: ApiErrorModel) {
        mvpCallback.onStart()
        mvpCallback.onError(apiErrorModel)
    }
}
