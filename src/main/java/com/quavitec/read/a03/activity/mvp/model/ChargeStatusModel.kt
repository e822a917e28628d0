/*
 * Sends three independent queries through ApiClient's service, each on the schedulers from
 * SchedulerTransformers.applySchedulers. A nested observer relays each outcome to an MvpCallback.
 * Every observer maps ApiObserver's three outcomes the same way: a response classed as failure
 * goes to onNext, a success to onSuccess, and an error to onError with its model.
 */
package com.quavitec.read.a03.activity.mvp.model

import android.app.Activity
import com.quavitec.read.a03.activity.mvp.MvpCallback
import com.quavitec.read.a03.api.ApiErrorModel
import com.quavitec.read.a03.api.ApiObserver
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.api.SchedulerTransformers
import com.quavitec.read.a03.data.request.GetLive800AddressRequest
import com.quavitec.read.a03.data.request.QueryScopeOfCoinRequest
import com.quavitec.read.a03.data.request.QueryquickChargeStatusRequest
import com.quavitec.read.a03.data.response.GetLive800AddressResponse
import com.quavitec.read.a03.data.response.QueryScopeOfCoinResponse
import com.quavitec.read.a03.data.response.QueryquickChargeStatusResponse

/**
 * These three requests are not bound to an activity lifecycle. Each subscription lasts until its
 * response or error arrives.
 */
class ChargeStatusModel : BaseModel {


    /**
     * Queries scoreApiService. One call sends one request, with no caching or de-duplication.
     */
    fun loadChargeStatus(request: QueryquickChargeStatusRequest, activity: Activity, mvpCallback: MvpCallback<QueryquickChargeStatusResponse>) {
        // The chain is built and subscribed at once and nothing is returned, so the MvpCallback is
        // the caller's only channel for the result.
        ApiClient.instance
                .service.queryQuickChargeStatus(request)
                .compose(SchedulerTransformers.applySchedulers())
                .subscribe(ChargeStatusModel.QuickChargeStatusObserver(mvpCallback))

    }

    /**
     * Also on scoreApiService, with the same subscription pattern as loadChargeStatus.
     */
    fun loadCoinScope(request: QueryScopeOfCoinRequest, activity: Activity, mvpCallback: MvpCallback<QueryScopeOfCoinResponse>) {
        // A new observer is made per call, so concurrent calls never share one; each observer
        // keeps only its own callback.
        ApiClient.instance
                .service.queryCoinScope(request)
                .compose(SchedulerTransformers.applySchedulers())
                .subscribe(ChargeStatusModel.CoinScopeObserver(mvpCallback))

    }

    /**
     * Unlike the two calls above, the address comes from dataApiService.
     */
    fun loadLive800Address(request: GetLive800AddressRequest, activity: Activity, mvpCallback: MvpCallback<GetLive800AddressResponse>) {
        // Same chain as the two loaders above; only the service method and the observer differ.
        ApiClient.instance
                .service.getLive800Address(request)
                .compose(SchedulerTransformers.applySchedulers())
                .subscribe(ChargeStatusModel.Live800AddressObserver(mvpCallback))

    }

    /**
     * onStart is called here immediately before every forwarded event, errors included. So it
     * fires once per delivery rather than when the request is sent.
     */
    class QuickChargeStatusObserver internal constructor(private val mvpCallback: MvpCallback<QueryquickChargeStatusResponse>) : ApiObserver<QueryquickChargeStatusResponse>() {

        /**
         * A response that ApiObserver classes as failed reaches the callback through onNext, not
         * onError. The callback gets the whole response and tells it apart from a success only by
         * which method runs.
         */
        override fun onFailure(data: QueryquickChargeStatusResponse) {
            mvpCallback.onStart()
            mvpCallback.onNext(data)
        }

        /**
         * Success and failure both pass on the response object they were given.
         */
        override fun onSuccess(data: QueryquickChargeStatusResponse) {
            mvpCallback.onStart()
            mvpCallback.onSuccess(data)
        }

        /**
         * Only apiErrorModel is passed on; code is discarded.
         */
        override fun onError(code: Int, apiErrorModel: ApiErrorModel) {
            // The callback sees onStart, then onError with the same model instance that
            // ApiObserver passed in.
            mvpCallback.onStart()
            mvpCallback.onError(apiErrorModel)
        }
    }

    /**
     * Same forwarding order as QuickChargeStatusObserver: onStart first, then the result.
     */
    class CoinScopeObserver internal constructor(private val mvpCallback: MvpCallback<QueryScopeOfCoinResponse>) : ApiObserver<QueryScopeOfCoinResponse>() {

        override fun onFailure(data: QueryScopeOfCoinResponse) {
            mvpCallback.onStart()
            mvpCallback.onNext(data)
        }

        override fun onSuccess(data: QueryScopeOfCoinResponse) {
            mvpCallback.onStart()
            mvpCallback.onSuccess(data)
        }

        /**
         * Only the ApiErrorModel reaches the callback; this path has no response object.
         */
        override fun onError(code: Int, apiErrorModel: ApiErrorModel) {
            mvpCallback.onStart()
            mvpCallback.onError(apiErrorModel)
        }
    }

    /**
     * Same forwarding order: onStart first, then onNext, onSuccess or onError.
     */
    class Live800AddressObserver internal constructor(private val mvpCallback: MvpCallback<GetLive800AddressResponse>) : ApiObserver<GetLive800AddressResponse>() {

        override fun onFailure(data: GetLive800AddressResponse) {
            mvpCallback.onStart()
            mvpCallback.onNext(data)
        }

        override fun onSuccess(data: GetLive800AddressResponse) {
            mvpCallback.onStart()
            mvpCallback.onSuccess(data)
        }

        override fun onError(code: Int, apiErrorModel: ApiErrorModel) {
            mvpCallback.onStart()
            mvpCallback.onError(apiErrorModel)
        }
    }
}
