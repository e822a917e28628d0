/*
 * Sends queryRedLimited and modifyLimitRed requests through ApiClient's service and forwards each
 * answer to a presenter's MvpCallback. Each method builds the call, ties it to the activity's
 * DESTROY and subscribes a nested ApiObserver subclass. That subclass calls onStart and then the
 * callback method matching how ApiObserver sorted the answer. The two methods apply the scheduler
 * transform and the lifecycle binding in opposite orders; both end the stream on DESTROY.
 */
package com.quavitec.read.a03.activity.mvp.model

import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.trello.rxlifecycle2.kotlin.bindUntilEvent
import com.quavitec.read.a03.activity.mvp.MvpCallback
import com.quavitec.read.a03.api.ApiErrorModel
import com.quavitec.read.a03.api.ApiObserver
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.api.SchedulerTransformers
import com.quavitec.read.a03.data.request.ModifyLimitRedRequest
import com.quavitec.read.a03.data.request.RedLimitedRequest
import com.quavitec.read.a03.data.response.ModifyLimitRedResponse
import com.quavitec.read.a03.data.response.RedLimitedResponse

/**
 * Holds no state, so each call sends a fresh request and nothing is cached between calls.
 */
class LimitRedModel : BaseModel {


    /**
     * The scheduler transform comes before the lifecycle binding, so the DESTROY cut-off sits
     * downstream of the thread switch.
     */
    fun fetchRedLimited(request: RedLimitedRequest, activity: RxAppCompatActivity, mvpCallback: MvpCallback<RedLimitedResponse>) {
        // The stream completes when the activity emits DESTROY, so mvpCallback receives nothing
        // after that.
        ApiClient.instance
                .service.queryRedLimited(request)
                .compose(SchedulerTransformers.applySchedulers())
                .bindUntilEvent(activity, ActivityEvent.DESTROY)
                .subscribe(LimitRedModel.RedLimitedObserver(mvpCallback))
    }

    /**
     * This call goes through scoreApiService. The lifecycle binding is placed before the scheduler
     * transform here.
     */
    fun modifyLimitRed(request: ModifyLimitRedRequest, activity: RxAppCompatActivity, mvpCallback: MvpCallback<ModifyLimitRedResponse>) {
        // Ending on DESTROY completes the stream, and ApiObserver.onComplete is empty, so a
        // request cut off this way gives the callback no call, and the caller is not told how it
        // ended.
        ApiClient.instance
                .service.modifyLimitRed(request)
                .bindUntilEvent(activity, ActivityEvent.DESTROY)
                .compose(SchedulerTransformers.applySchedulers())
                .subscribe(ModifyLimitRedObserver(mvpCallback))
    }

    /**
     * Forwards each ApiObserver event to mvpCallback, always calling onStart just before the event
     * itself.
     */
    class RedLimitedObserver internal constructor(private val mvpCallback: MvpCallback<RedLimitedResponse>) : ApiObserver<RedLimitedResponse>() {

        /**
         * An answer whose head.errCode is not "0000" is forwarded as onNext with the full
         * response, so the receiver tells it apart from a success only by which method was called.
         */
        override fun onFailure(data: RedLimitedResponse) {
            mvpCallback.onStart()
            mvpCallback.onNext(data)
        }

        override fun onSuccess(data: RedLimitedResponse) {
            mvpCallback.onStart()
            mvpCallback.onSuccess(data)
        }

        /**
         * The numeric code is dropped; receivers see only apiErrorModel.
         */
        override fun onError(code: Int, apiErrorModel: ApiErrorModel) {
            mvpCallback.onStart()
            mvpCallback.onError(apiErrorModel)
        }
    }

    /**
     * Same mapping as RedLimitedObserver for ModifyLimitRedResponse; onError's code is dropped
     * here too.
     */
    class ModifyLimitRedObserver internal constructor(private val mvpCallback: MvpCallback<ModifyLimitRedResponse>) : ApiObserver<ModifyLimitRedResponse>() {

        override fun onFailure(data: ModifyLimitRedResponse) {
            mvpCallback.onStart()
            mvpCallback.onNext(data)
        }

        override fun onSuccess(data: ModifyLimitRedResponse) {
            mvpCallback.onStart()
            mvpCallback.onSuccess(data)
        }

        /**
         * A response without a head also arrives here, as PARSE_ERROR with code 1003, just like a
         * Gson parse failure.
         */
        override fun onError(code: Int, apiErrorModel: ApiErrorModel) {
            mvpCallback.onStart()
            mvpCallback.onError(apiErrorModel)
        }
    }
}
