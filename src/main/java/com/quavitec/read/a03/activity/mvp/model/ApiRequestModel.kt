/*
 * Sends each of several backend requests through the shared ApiClient service and delivers the
 * outcome to a presenter-side MvpCallback. Every query method builds the same chain: it calls the
 * service method with the request, applies SchedulerTransformers.applySchedulers(), binds the
 * stream to the activity lifecycle with bindUntilEvent so it is cut at DESTROY, and then
 * subscribes a nested subscriber. Each subscriber maps three outcomes onto the callback: a
 * business success goes to onSuccess, a business-failure body goes to onNext, and an error goes to
 * onError. Every override calls onStart immediately before that single call, and a response that
 * arrives after DESTROY is not delivered.
 */
package com.quavitec.read.a03.activity.mvp.model

import android.app.Activity

import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.trello.rxlifecycle2.kotlin.bindUntilEvent
import com.quavitec.read.a03.activity.mvp.MvpCallback
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.api.ApiErrorModel
import com.quavitec.read.a03.api.ApiObserver
import com.quavitec.read.a03.api.ApiSubscriber
import com.quavitec.read.a03.api.SchedulerTransformers
import com.quavitec.read.a03.data.request.GetBalanceRequest
import com.quavitec.read.a03.data.request.PromotionsRequest
import com.quavitec.read.a03.data.request.PromotionsStatusRequest
import com.quavitec.read.a03.data.request.TravelRequest
import com.quavitec.read.a03.data.request.VipPremiumsRequest
import com.quavitec.read.a03.data.request.VipVisitRequest
import com.quavitec.read.a03.data.request.XMRateRequest
import com.quavitec.read.a03.data.response.GetBalanceResponse
import com.quavitec.read.a03.data.response.PromotionsResponse
import com.quavitec.read.a03.data.response.PromotionsStatusResponse
import com.quavitec.read.a03.data.response.TravelResponse
import com.quavitec.read.a03.data.response.VipPremiumsReponse
import com.quavitec.read.a03.data.response.VipVisitResponse
import com.quavitec.read.a03.data.response.XMRateResponse
import com.quavitec.read.a03.util.UserSession

/**
 * Declares no fields and builds a fresh subscriber on every call, so concurrent queries share
 * nothing held in this class.
 */
class ApiRequestModel: BaseModel{

    /**
     * Query balance.
     *
     * @param request the request
     * @param mvpCallback the mvp callback
     */
    fun queryBalance(request: GetBalanceRequest, activity: RxAppCompatActivity,
                              mvpCallback: MvpCallback<GetBalanceResponse>) {
        // Unlike the other queries, this one uses plain subscribe with an ApiSubscriber rather
        // than an ApiObserver. The same activity is passed as both the activity and host
        // arguments, and isShowLoading stays at its default of false.
        ApiClient.instance.service.getBalance(request)
            .compose(SchedulerTransformers.applySchedulers())
            .bindUntilEvent(activity, ActivityEvent.DESTROY)
            .subscribe(BalanceSubscriber(mvpCallback, activity, activity))
    }

    /**
     * The callback type parameter must match the service's response type, because the subscriber
     * forwards the parsed body unchanged.
     */
    fun queryVipPremiums(request: VipPremiumsRequest, activity: RxAppCompatActivity, mvpCallback: MvpCallback<VipPremiumsReponse>) {
        // safeSubscribe wraps the observer in RxJava's SafeObserver, so an exception thrown while
        // the observer handles an item becomes an onError call instead of escaping the chain.
        ApiClient.instance.service.queryVipPremiums(request)
            .compose(SchedulerTransformers.applySchedulers())
            .bindUntilEvent(activity, ActivityEvent.DESTROY)
            .safeSubscribe(VipPremiumsSubscriber(mvpCallback))
    }

    fun queryXMRate(request: XMRateRequest, activity: RxAppCompatActivity, mvpCallback: MvpCallback<XMRateResponse>) {
        // Same chain as queryVipPremiums; only the endpoint and the response type differ.
        ApiClient.instance.service.queryXmRate(request)
            .compose(SchedulerTransformers.applySchedulers())
            .bindUntilEvent(activity, ActivityEvent.DESTROY)
            .safeSubscribe(XMRateSubscriber(mvpCallback))
    }

    fun queryPromotions(request: PromotionsRequest, activity: RxAppCompatActivity, mvpCallback: MvpCallback<PromotionsResponse>) {
        // The request object is passed to the service as is, with no field adjusted here.
        ApiClient.instance.service.queryPromotions(request)
            .compose(SchedulerTransformers.applySchedulers())
            .bindUntilEvent(activity, ActivityEvent.DESTROY)
            .safeSubscribe(PromotionsSubscriber(mvpCallback))
    }

    fun queryTravel(request: TravelRequest, activity: RxAppCompatActivity, mvpCallback: MvpCallback<TravelResponse>) {
        // The service method called is queryVipApplys, so the request goes to that endpoint even
        // though this method and its types carry the travel name.
        ApiClient.instance.service.queryVipApplys(request)
            .compose(SchedulerTransformers.applySchedulers())
            .bindUntilEvent(activity, ActivityEvent.DESTROY)
            .safeSubscribe(TravelSubscriber(mvpCallback))
    }

    fun queryVipVisit(request: VipVisitRequest, activity: RxAppCompatActivity,
                               mvpCallback: MvpCallback<VipVisitResponse>) {
        // Calls insertVipVisit despite the query prefix, so calling this method twice issues two
        // separate insert requests.
        ApiClient.instance.service.insertVipVisit(request)
            .compose(SchedulerTransformers.applySchedulers())
            .bindUntilEvent(activity, ActivityEvent.DESTROY)
            .safeSubscribe(VipVisitSubscriber(mvpCallback))
    }

    fun queryVipVisitRetry(request: VipVisitRequest, activity: RxAppCompatActivity,
                                    mvpCallback: MvpCallback<VipVisitResponse>) {
        // Uses the same endpoint and request type as queryVipVisit. Only the subscriber class
        // differs, and its callbacks behave identically, so a caller can tell the two apart only
        // by which MvpCallback it passes.
        ApiClient.instance.service.insertVipVisit(request)
            .compose(SchedulerTransformers.applySchedulers())
            .bindUntilEvent(activity, ActivityEvent.DESTROY)
            .safeSubscribe(VipVisitRetrySubscriber(mvpCallback))
    }

    fun queryPromotionsStatus(request: PromotionsStatusRequest, activity: RxAppCompatActivity,
                                       mvpCallback: MvpCallback<PromotionsStatusResponse>) {
        // When getLoginType() returns 0, loginName is blanked before sending. The assignment
        // mutates the caller's request object, so the caller also sees an empty loginName after
        // this returns.
        if(UserSession.getLoginType() == 0) {
            request.loginName = ""
        }
        // The check above runs on the calling thread before the network call is built, so the
        // cleared value is what gets sent.
        ApiClient.instance.service.viewPromotionsStatus(request)
            .compose(SchedulerTransformers.applySchedulers())
            .bindUntilEvent(activity, ActivityEvent.DESTROY)
            .safeSubscribe(PromotionsStatusSubscriber(mvpCallback))
    }

    /**
     * Balance subscriber.
     *
     * @param mvpCallback the mvp callback
     * @param activity the activity
     */
    class BalanceSubscriber(private val mvpCallback: MvpCallback<GetBalanceResponse>,
                            private val activity: RxAppCompatActivity,
                            host: Activity,
                            isShowLoading: Boolean = false) :
        ApiSubscriber<GetBalanceResponse>(activity = host, isShowLoading = isShowLoading) {

        /**
         * onStart arrives together with the result rather than when the request was issued. For a
         * successful balance response, the callback receives onStart and then onSuccess(data), in
         * that order.
         */
        override fun businessSuccess(data: GetBalanceResponse) {
            mvpCallback.onStart()
            mvpCallback.onSuccess(data)
        }

        /**
         * A response that ApiSubscriber classifies as a business failure still has a typed body,
         * and it is handed on through onNext so the presenter can read its fields.
         */
        override fun businessFail(data: GetBalanceResponse) {
            mvpCallback.onStart()
            mvpCallback.onNext(data)
        }

        /**
         * The code parameter is not forwarded; only apiErrorModel reaches the callback.
         */
        override fun failure(code: Int, apiErrorModel: ApiErrorModel) {
            mvpCallback.onStart()
            mvpCallback.onError(apiErrorModel)
        }
    }

    /**
     * Maps outcomes the same way as BalanceSubscriber but on the ApiObserver base, where onFailure
     * plays the part of businessFail and onError plays the part of failure. It receives no
     * activity host.
     */
    class VipPremiumsSubscriber(private val mvpCallback: MvpCallback<VipPremiumsReponse>)
        : ApiObserver<VipPremiumsReponse>() {
        /**
         * A failure body is delivered through onNext, not onError, so presenters must inspect it
         * rather than treat it as an error.
         */
        override fun onFailure(data: VipPremiumsReponse) {
            mvpCallback.onStart()
            mvpCallback.onNext(data)
        }

        override fun onSuccess(data: VipPremiumsReponse) {
            mvpCallback.onStart()
            mvpCallback.onSuccess(data)
        }

        override fun onError(code: Int, apiErrorModel: ApiErrorModel) {
            mvpCallback.onStart()
            mvpCallback.onError(apiErrorModel)
        }

    }

    /**
     * Identical mapping for the rate response: onStart first, then exactly one of onNext,
     * onSuccess or onError.
     */
    class XMRateSubscriber(private val mvpCallback: MvpCallback<XMRateResponse>)
        : ApiObserver<XMRateResponse>() {
        override fun onFailure(data: XMRateResponse) {
            mvpCallback.onStart()
            mvpCallback.onNext(data)
        }

        override fun onSuccess(data: XMRateResponse) {
            mvpCallback.onStart()
            mvpCallback.onSuccess(data)
        }

        override fun onError(code: Int, apiErrorModel: ApiErrorModel) {
            mvpCallback.onStart()
            mvpCallback.onError(apiErrorModel)
        }

    }

    /**
     * Identical mapping for the promotions list response.
     */
    class PromotionsSubscriber(private val mvpCallback: MvpCallback<PromotionsResponse>)
        : ApiObserver<PromotionsResponse>() {
        override fun onFailure(data: PromotionsResponse) {
            mvpCallback.onStart()
            mvpCallback.onNext(data)
        }

        override fun onSuccess(data: PromotionsResponse) {
            mvpCallback.onStart()
            mvpCallback.onSuccess(data)
        }

        override fun onError(code: Int, apiErrorModel: ApiErrorModel) {
            mvpCallback.onStart()
            mvpCallback.onError(apiErrorModel)
        }

    }

    /**
     * Identical mapping for the response of the queryVipApplys endpoint.
     */
    class TravelSubscriber(private val mvpCallback: MvpCallback<TravelResponse>)
        : ApiObserver<TravelResponse>() {
        override fun onFailure(data: TravelResponse) {
            mvpCallback.onStart()
            mvpCallback.onNext(data)
        }

        override fun onSuccess(data: TravelResponse) {
            mvpCallback.onStart()
            mvpCallback.onSuccess(data)
        }

        override fun onError(code: Int, apiErrorModel: ApiErrorModel) {
            mvpCallback.onStart()
            mvpCallback.onError(apiErrorModel)
        }

    }


    /**
     * Identical mapping for the first insertVipVisit attempt.
     */
    class VipVisitSubscriber(private val mvpCallback: MvpCallback<VipVisitResponse>)
        : ApiObserver<VipVisitResponse>() {
        override fun onFailure(data: VipVisitResponse) {
            mvpCallback.onStart()
            mvpCallback.onNext(data)
        }

        override fun onSuccess(data: VipVisitResponse) {
            mvpCallback.onStart()
            mvpCallback.onSuccess(data)
        }

        override fun onError(code: Int, apiErrorModel: ApiErrorModel) {
            mvpCallback.onStart()
            mvpCallback.onError(apiErrorModel)
        }

    }


    /**
     * Separate class with the same behaviour as VipVisitSubscriber, used only by
     * queryVipVisitRetry.
     */
    class VipVisitRetrySubscriber(private val mvpCallback: MvpCallback<VipVisitResponse>)
        : ApiObserver<VipVisitResponse>() {
        override fun onFailure(data: VipVisitResponse) {
            mvpCallback.onStart()
            mvpCallback.onNext(data)
        }

        override fun onSuccess(data: VipVisitResponse) {
            mvpCallback.onStart()
            mvpCallback.onSuccess(data)
        }

        override fun onError(code: Int, apiErrorModel: ApiErrorModel) {
            mvpCallback.onStart()
            mvpCallback.onError(apiErrorModel)
        }

    }

    /**
     * Identical mapping for the promotions status response, which is requested with the possibly
     * blanked loginName.
     */
    class PromotionsStatusSubscriber(private val mvpCallback: MvpCallback<PromotionsStatusResponse>)
        : ApiObserver<PromotionsStatusResponse>() {
        override fun onFailure(data: PromotionsStatusResponse) {
            mvpCallback.onStart()
            mvpCallback.onNext(data)
        }

        override fun onSuccess(data: PromotionsStatusResponse) {
            mvpCallback.onStart()
            mvpCallback.onSuccess(data)
        }

        /**
         * As in every subscriber here, the numeric code is dropped and only apiErrorModel is
         * passed on.
         */
        override fun onError(code: Int, apiErrorModel: ApiErrorModel) {
            mvpCallback.onStart()
            mvpCallback.onError(apiErrorModel)
        }

    }

}
