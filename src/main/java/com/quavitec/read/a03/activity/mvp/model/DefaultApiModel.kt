/*
 * Sends balance, transfer and bank queries through the shared ApiClient service and routes each
 * reply to an MvpCallback. Every request is bound to the given activity's DESTROY event, then run
 * through applySchedulers, then subscribed by a fresh observer for its response type. The four
 * observers share one shape: each maps ApiObserver's three outcomes onto the callback and calls
 * onStart first, so onStart marks the arrival of a reply, not the sending of a request.
 */
package com.quavitec.read.a03.activity.mvp.model

import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.trello.rxlifecycle2.kotlin.bindUntilEvent
import com.quavitec.read.a03.activity.mvp.MvpCallback
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.api.ApiErrorModel
import com.quavitec.read.a03.api.ApiObserver
import com.quavitec.read.a03.api.SchedulerTransformers
import com.quavitec.read.a03.data.request.BQBanksRequest
import com.quavitec.read.a03.data.request.BalanceRequest
import com.quavitec.read.a03.data.request.ToGameRequest
import com.quavitec.read.a03.data.request.ToLocalRequest
import com.quavitec.read.a03.data.response.BQBanksResponse
import com.quavitec.read.a03.data.response.BalanceResponse
import com.quavitec.read.a03.data.response.ToGameResponse
import com.quavitec.read.a03.data.response.ToLocalResponse

class DefaultApiModel : BaseModel {

    fun requestBalance(request: BalanceRequest, activity: RxAppCompatActivity, mvpCallback: MvpCallback<BalanceResponse>) {
        // Binding before compose ties the stream to the activity's lifecycle, so no reply is
        // delivered once the activity reaches DESTROY; the caller must pass the activity whose
        // screen the callback updates.
        ApiClient.instance.service.fetchBalance(request)
                .bindUntilEvent(activity, ActivityEvent.DESTROY)
                .compose(SchedulerTransformers.applySchedulers())
                .subscribe(BalanceObserver(mvpCallback))
    }

    fun requestToGame(request: ToGameRequest, activity: RxAppCompatActivity, mvpCallback: MvpCallback<ToGameResponse>) {
        ApiClient.instance.service.transferToGame(request)
                .bindUntilEvent(activity, ActivityEvent.DESTROY)
                .compose(SchedulerTransformers.applySchedulers())
                .subscribe(ToGameObserver(mvpCallback))
    }

    fun requestToLocal(request: ToLocalRequest, activity: RxAppCompatActivity, mvpCallback: MvpCallback<ToLocalResponse>) {
        ApiClient.instance.service.transferToLocal(request)
                .bindUntilEvent(activity, ActivityEvent.DESTROY)
                .compose(SchedulerTransformers.applySchedulers())
                .subscribe(ToLocalObserver(mvpCallback))
    }

    fun requestBQBanks(request: BQBanksRequest, activity: RxAppCompatActivity, mvpCallback: MvpCallback<BQBanksResponse>) {
        ApiClient.instance.service.queryBqBanks(request)
                .bindUntilEvent(activity, ActivityEvent.DESTROY)
                .compose(SchedulerTransformers.applySchedulers())
                .subscribe(BQBanksObserver(mvpCallback))
    }

    class BQBanksObserver(private val mvpCallback: MvpCallback<BQBanksResponse>) : ApiObserver<BQBanksResponse>() {

        /**
         * A reply that ApiObserver classes as a failure still carries its body and goes to onNext,
         * so onNext, not onError, is where the caller reads a refused request's details.
         */
        override fun onFailure(data: BQBanksResponse) {
            mvpCallback.onStart()
            mvpCallback.onNext(data)
        }

        override fun onSuccess(data: BQBanksResponse) {
            mvpCallback.onStart()
            mvpCallback.onSuccess(data)
        }

        /**
         * The numeric code is dropped here; the callback sees only apiErrorModel.
         */
        override fun onError(code: Int, apiErrorModel: ApiErrorModel) {
            mvpCallback.onStart()
            mvpCallback.onError(apiErrorModel)
        }
    }

    class ToLocalObserver(private val mvpCallback: MvpCallback<ToLocalResponse>) : ApiObserver<ToLocalResponse>() {

        /**
         * A failed transfer to local reaches the caller through onNext with the ToLocalResponse as
         * returned.
         */
        override fun onFailure(data: ToLocalResponse) {
            mvpCallback.onStart()
            mvpCallback.onNext(data)
        }

        override fun onSuccess(data: ToLocalResponse) {
            mvpCallback.onStart()
            mvpCallback.onSuccess(data)
        }

        override fun onError(code: Int, apiErrorModel: ApiErrorModel) {
            mvpCallback.onStart()
            mvpCallback.onError(apiErrorModel)
        }
    }

    class ToGameObserver(private val mvpCallback: MvpCallback<ToGameResponse>) : ApiObserver<ToGameResponse>() {

        /**
         * A failed game transfer also reaches the caller through onNext, carrying the
         * ToGameResponse as returned.
         */
        override fun onFailure(data: ToGameResponse) {
            mvpCallback.onStart()
            mvpCallback.onNext(data)
        }

        override fun onSuccess(data: ToGameResponse) {
            mvpCallback.onStart()
            mvpCallback.onSuccess(data)
        }

        override fun onError(code: Int, apiErrorModel: ApiErrorModel) {
            mvpCallback.onStart()
            mvpCallback.onError(apiErrorModel)
        }
    }

    class BalanceObserver(private val mvpCallback: MvpCallback<BalanceResponse>) : ApiObserver<BalanceResponse>() {

        /**
         * For a balance reply flagged as failed, the caller gets onStart and then onNext with that
         * BalanceResponse; onSuccess is not called.
         */
        override fun onFailure(data: BalanceResponse) {
            mvpCallback.onStart()
            mvpCallback.onNext(data)
        }

        override fun onSuccess(data: BalanceResponse) {
            mvpCallback.onStart()
            mvpCallback.onSuccess(data)
        }

        override fun onError(code: Int, apiErrorModel: ApiErrorModel) {
            mvpCallback.onStart()
            mvpCallback.onError(apiErrorModel)
        }
    }
}
