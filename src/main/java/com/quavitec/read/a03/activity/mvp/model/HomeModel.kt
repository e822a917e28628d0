/*
 * Sends four home-screen requests through the shared ApiClient service and hands each answer to a
 * presenter's MvpCallback. Each load takes three things: the request, the activity whose DESTROY
 * ends the stream, and the callback. It builds the call, binds it to that lifecycle, applies the
 * shared scheduler transform and subscribes a nested observer. Each observer extends ApiObserver,
 * which sorts the answer by its head into onSuccess, onFailure or onError. The observer then calls
 * mvpCallback.onStart followed by the matching callback method. The model keeps no per-request
 * state, so loads may run at the same time and answer in any order.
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
import com.quavitec.read.a03.data.request.GetOnlineNumRequest
import com.quavitec.read.a03.data.request.HomeBestRequest
import com.quavitec.read.a03.data.request.InGameRequest
import com.quavitec.read.a03.data.request.PromoDataRequest
import com.quavitec.read.a03.data.response.GetOnlineNumResponse
import com.quavitec.read.a03.data.response.HomeBestResponse
import com.quavitec.read.a03.data.response.InGameResponse
import com.quavitec.read.a03.data.response.PromoDataResponse

/**
 * Four independent loads, each tied to the activity's DESTROY event. A destroyed activity
 * therefore gets no late callbacks.
 */
class HomeModel : BaseModel {
    private var text = ""

    /**
     * bindUntilEvent precedes compose, so the DESTROY cut-off is applied upstream of the scheduler
     * switch.
     */
    fun loadInGame(request: InGameRequest, activity: RxAppCompatActivity, mvpCallback: MvpCallback<InGameResponse>) {
        // ApiClient.instance.service builds the Retrofit service on first use if setup has not
        // run, so the first load in the process also reads the API domain. If DESTROY comes first,
        // the stream completes, and ApiObserver.onComplete is empty, so mvpCallback gets no call
        // at all, not even onStart.
        ApiClient.instance
                .service.enterGame(request)
                .bindUntilEvent(activity, ActivityEvent.DESTROY)
                .compose(SchedulerTransformers.applySchedulers())
                .subscribe(InGameObserver(mvpCallback))
    }


    /**
     * Served by dataApiService, unlike loadInGame and loadOnlineNum, which use scoreApiService.
     */
    fun loadHomeBest(request: HomeBestRequest, activity: RxAppCompatActivity, mvpCallback: MvpCallback<HomeBestResponse>) {
        // Any transport or parse error becomes an ApiErrorModel from ApiErrorModel.of; for
        // example, an HTTP 504 reaches HomeBestObserver.onError with code 504.
        ApiClient.instance
                .service.getHomeBest(request)
                .bindUntilEvent(activity, ActivityEvent.DESTROY)
                .compose(SchedulerTransformers.applySchedulers())
                .subscribe(HomeBestObserver(mvpCallback))
    }

    /**
     * Each call issues a new request; repeated calls are not merged.
     */
    fun loadOnlineNum(request: GetOnlineNumRequest, activity: RxAppCompatActivity, mvpCallback: MvpCallback<GetOnlineNumResponse>) {
        ApiClient.instance
                .service.getOnlineNum(request)
                .bindUntilEvent(activity, ActivityEvent.DESTROY)
                .compose(SchedulerTransformers.applySchedulers())
                .subscribe(OnlineNumObserver(mvpCallback))
    }

    /**
     * Same binding order as the other loads: lifecycle first, then schedulers.
     */
    fun loadPromoData(request: PromoDataRequest, activity: RxAppCompatActivity, mvpCallback: MvpCallback<PromoDataResponse>) {
        ApiClient.instance
                .service.findPromoData(request)
                .bindUntilEvent(activity, ActivityEvent.DESTROY)
                .compose(SchedulerTransformers.applySchedulers())
                .subscribe(PromoDataObserver(mvpCallback))
    }

    /**
     * onStart is called immediately before each forwarded event, so it fires once per delivery.
     */
    class InGameObserver internal constructor(private val mvpCallback: MvpCallback<InGameResponse>) : ApiObserver<InGameResponse>() {

        /**
         * A server answer whose head.errCode is not "0000" arrives here and goes to
         * mvpCallback.onNext with the whole response, not to onError, so the receiver reads
         * head.errMsg from it.
         */
        override fun onFailure(data: InGameResponse) {
            mvpCallback.onStart()
            mvpCallback.onNext(data)
        }

        /**
         * Reached only when head.errCode equals "0000". ApiObserver.onSubscribe is empty, so
         * onStart is first called here, once the answer is already in, not when the request
         * starts.
         */
        override fun onSuccess(data: InGameResponse) {
            mvpCallback.onStart()
            mvpCallback.onSuccess(data)
        }

        /**
         * The numeric code is discarded; only apiErrorModel reaches the callback.
         */
        override fun onError(code: Int, apiErrorModel: ApiErrorModel) {
            mvpCallback.onStart()
            mvpCallback.onError(apiErrorModel)
        }
    }

    /**
     * Same mapping as InGameObserver for HomeBestResponse: an error head goes to onNext, a "0000"
     * head to onSuccess, and a failed call or a missing head to onError, each after onStart.
     */
    class HomeBestObserver internal constructor(private val mvpCallback: MvpCallback<HomeBestResponse>) : ApiObserver<HomeBestResponse>() {

        override fun onFailure(data: HomeBestResponse) {
            mvpCallback.onStart()
            mvpCallback.onNext(data)
        }

        override fun onSuccess(data: HomeBestResponse) {
            mvpCallback.onStart()
            mvpCallback.onSuccess(data)
        }

        /**
         * code always equals apiErrorModel.code, because ApiObserver passes both from the same
         * model, so dropping it loses nothing; a missing head arrives here as code 1003.
         */
        override fun onError(code: Int, apiErrorModel: ApiErrorModel) {
            mvpCallback.onStart()
            mvpCallback.onError(apiErrorModel)
        }
    }

    /**
     * Same forwarding order as InGameObserver.
     */
    class OnlineNumObserver internal constructor(private val mvpCallback: MvpCallback<GetOnlineNumResponse>) : ApiObserver<GetOnlineNumResponse>() {

        override fun onFailure(data: GetOnlineNumResponse) {
            mvpCallback.onStart()
            mvpCallback.onNext(data)
        }

        override fun onSuccess(data: GetOnlineNumResponse) {
            mvpCallback.onStart()
            mvpCallback.onSuccess(data)
        }

        override fun onError(code: Int, apiErrorModel: ApiErrorModel) {
            mvpCallback.onStart()
            mvpCallback.onError(apiErrorModel)
        }
    }

    /**
     * Same forwarding order as InGameObserver.
     */
    class PromoDataObserver internal constructor(private val mvpCallback: MvpCallback<PromoDataResponse>) : ApiObserver<PromoDataResponse>() {

        override fun onFailure(data: PromoDataResponse) {
            mvpCallback.onStart()
            mvpCallback.onNext(data)
        }

        override fun onSuccess(data: PromoDataResponse) {
            mvpCallback.onStart()
            mvpCallback.onSuccess(data)
        }

        override fun onError(code: Int, apiErrorModel: ApiErrorModel) {
            mvpCallback.onStart()
            mvpCallback.onError(apiErrorModel)
        }
    }
}
