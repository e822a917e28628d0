/*
 * Hands suggestion API results to an MvpCallback, calling onStart before each one; a failure and a
 * success both reach onSuccess, while an error reaches onError.
 */
package com.quavitec.read.a03.activity.mvp.model

import com.quavitec.read.a03.activity.mvp.MvpCallback
import com.quavitec.read.a03.api.ApiErrorModel
import com.quavitec.read.a03.api.ApiObserver
import com.quavitec.read.a03.data.response.SuggestionResponse

/**
 * Forwards the suggestion result to the callback.
 */
class SuggestSubscriber(private val mvpCallback: MvpCallback<SuggestionResponse>) : ApiObserver<SuggestionResponse>() {
    /**
     * The callback gets a failure body through onSuccess, so it cannot tell it from a success by
     * method alone.
     */
    override fun onFailure(data: SuggestionResponse) {
        mvpCallback.onStart()
        mvpCallback.onSuccess(data)
    }

    override fun onSuccess(data: SuggestionResponse) {
        mvpCallback.onStart()
        mvpCallback.onSuccess(data)
    }

    /**
     * The code argument is dropped; only the ApiErrorModel reaches the callback.
     */
    override fun onError(code: Int, apiErrorModel: ApiErrorModel) {
        mvpCallback.onStart()
        mvpCallback.onError(apiErrorModel)
    }
}
