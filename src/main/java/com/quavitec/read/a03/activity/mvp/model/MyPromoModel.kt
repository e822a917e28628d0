/*
 * Sends a getMyPromo request for an activity and forwards the answer to an MvpCallback through
 * MyPromoObserver, a subclass of ApiObserver. The request ends on the activity's DESTROY, and each
 * answer yields onStart followed by exactly one of onNext, onSuccess or onError.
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
import com.quavitec.read.a03.data.request.MyPromoRequest
import com.quavitec.read.a03.data.response.MyPromoResponse

/**
 * Stateless, so each loadMyPromo call sends its own request.
 */
class MyPromoModel : BaseModel {


    /**
     * The stream completes on the activity's DESTROY event, so mvpCallback is not called
     * afterwards.
     */
    fun loadMyPromo(request: MyPromoRequest, activity: RxAppCompatActivity, mvpCallback: MvpCallback<MyPromoResponse>) {
        ApiClient.instance
                .service.getMyPromo(request)
                .bindUntilEvent(activity, ActivityEvent.DESTROY)
                .compose(SchedulerTransformers.applySchedulers())
                .subscribe(MyPromoObserver(mvpCallback))
    }

    /**
     * Calls onStart right before each event it forwards. onResponse maps to onNext.
     */
    class MyPromoObserver internal constructor(private val mvpCallback: MvpCallback<MyPromoResponse>) : ApiObserver<MyPromoResponse>() {

        /**
         * Called for a server answer whose head.errCode is not "0000"; the response goes to onNext
         * rather than to onSuccess or onError.
         */
        override fun onFailure(data: MyPromoResponse) {
            mvpCallback.onStart()
            mvpCallback.onNext(data)
        }

        /**
         * Only a head.errCode of exactly "0000" leads here.
         */
        override fun onSuccess(data: MyPromoResponse) {
            mvpCallback.onStart()
            mvpCallback.onSuccess(data)
        }

        /**
         * The code argument is dropped; only apiErrorModel is forwarded.
         */
        override fun onError(code: Int, apiErrorModel: ApiErrorModel) {
            mvpCallback.onStart()
            mvpCallback.onError(apiErrorModel)
        }
    }
}
