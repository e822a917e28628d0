/*
 * Sends red-package status queries and resolve requests through ApiClient's service. The status
 * query lives as long as a fragment, the resolve request as long as an activity. Both apply the
 * scheduler transform first, then bind the lifecycle, and hand the answer to a subscriber built
 * around the caller's MvpCallback.
 */
package com.quavitec.read.a03.activity.mvp.model

import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.trello.rxlifecycle2.components.support.RxFragment
import com.trello.rxlifecycle2.kotlin.bindUntilEvent
import com.quavitec.read.a03.activity.mvp.MvpCallback
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.api.SchedulerTransformers
import com.quavitec.read.a03.data.request.QueryRedPackageStatusRequest
import com.quavitec.read.a03.data.request.RelsoveRedPackageRequest
import com.quavitec.read.a03.data.response.QueryRedPackageStatusResponse
import com.quavitec.read.a03.data.response.ResolveRedPackageResponse

/**
 * Queries and resolves red packages; each request is disposed when the caller is destroyed.
 */
class RedPackageModel : BaseModel {

    /**
     * Bound to the fragment's DESTROY, so a response that arrives after the fragment is destroyed
     * never reaches the callback.
     */
    fun queryRedPackageStatus(request: QueryRedPackageStatusRequest, fragment: RxFragment, mvpCallback: MvpCallback<QueryRedPackageStatusResponse>) {
        // The fragment form of bindUntilEvent takes a FragmentEvent; FragmentEvent.DESTROY fires
        // in the fragment's onDestroy, which can come well before its activity's.
        val job = ApiClient.instance.service.queryRedPackageStatus(request).compose(SchedulerTransformers.applySchedulers())
        job.bindUntilEvent(fragment, FragmentEvent.DESTROY)
            .subscribe(QueryRedPackageStatusSubscriber(mvpCallback))
    }

    /**
     * This call is tied to an activity, not a fragment, so it ends at the activity's DESTROY.
     */
    fun resolveRedPackage(request: RelsoveRedPackageRequest, activity: RxAppCompatActivity, mvpCallback: MvpCallback<ResolveRedPackageResponse>) {
        // The request goes to the snatchRedPackage endpoint, and only the activity's DESTROY ends
        // it early.
        val job = ApiClient.instance.service.snatchRedPackage(request).compose(SchedulerTransformers.applySchedulers())
        job.bindUntilEvent(activity, ActivityEvent.DESTROY)
            .subscribe(ResolveRedPackageSubscriber(mvpCallback))
    }


}
