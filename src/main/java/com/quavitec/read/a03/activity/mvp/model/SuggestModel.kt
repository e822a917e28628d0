/*
 * Sends one createSuggest request per call and hands the result to a SuggestSubscriber built on
 * the caller's MvpCallback, ending the stream when the activity is destroyed.
 */
package com.quavitec.read.a03.activity.mvp.model

import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.trello.rxlifecycle2.kotlin.bindUntilEvent
import com.quavitec.read.a03.activity.mvp.MvpCallback
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.api.SchedulerTransformers
import com.quavitec.read.a03.data.request.SuggestRequest
import com.quavitec.read.a03.data.response.SuggestionResponse

/**
 * Submits a suggestion; the request is disposed when the activity is destroyed.
 */
class SuggestModel : BaseModel {

    fun suggest(request: SuggestRequest, activity: RxAppCompatActivity, mvpCallback: MvpCallback<SuggestionResponse>) {
        // The scheduler transform is applied before the lifecycle binding, as in the red package
        // calls; nothing is kept between calls, so a second suggest sends a second request.
        val job = ApiClient.instance.service.createSuggest(request).compose(SchedulerTransformers.applySchedulers())
        // Unlike the red package calls, safeSubscribe wraps the subscriber, so exceptions thrown
        // from its callbacks are caught by RxJava rather than escaping the stream.
        job.bindUntilEvent(activity, ActivityEvent.DESTROY)
            .safeSubscribe(SuggestSubscriber(mvpCallback))
    }
}
