/*
 * Resolves a red packet through RedPackageModel without opening a loading dialog first.
 * checkResponse decides whether a response reaches the view: onSuccess shows a result only if the
 * check passes, and onNext shows a failure only if it fails. Every callback returns early when the
 * view is detached.
 */
package com.quavitec.read.a03.activity.mvp.presenter

import com.quavitec.read.a03.activity.mvp.MvpCallback
import com.quavitec.read.a03.activity.mvp.model.RedPackageModel
import com.quavitec.read.a03.activity.mvp.view.RedPacketView
import com.quavitec.read.a03.api.ApiErrorModel
import com.quavitec.read.a03.data.request.RelsoveRedPackageRequest
import com.quavitec.read.a03.data.response.ResolveRedPackageResponse

class ResolveRedPackagePresenter : BasePresenter<RedPacketView, RedPackageModel>() {

    fun resolveRedPackage(relsoveRedPackageRequest: RelsoveRedPackageRequest) {
        if (!isViewAttached) {
            return
        }
        // `view?.activity!!` is only reached once isViewAttached is true, but it still throws if
        // that view's activity is null.
        model?.resolveRedPackage(relsoveRedPackageRequest, view?.activity!!, object : MvpCallback<ResolveRedPackageResponse> {
            override fun onStart() {
                if (!isViewAttached) {
                    return
                }
                view?.dismissDialog()
            }

            override fun onSuccess(data: ResolveRedPackageResponse) {
                if (!isViewAttached) {
                    return
                }
                // A response that fails the check here is dropped silently: neither result nor
                // failure is shown from onSuccess.
                if (checkResponse(data)) {
                    view?.showRedPacketResult(data)
                }
            }

            override fun onNext(data: ResolveRedPackageResponse) {
                if (!isViewAttached) {
                    return
                }
                // The inverse test of onSuccess. A response that passes checkResponse in onNext
                // shows nothing, so each branch reacts to only one outcome.
                if (!checkResponse(data)) {
                    view?.showRedPacketFailure(data)
                }
            }

            // Errors bypass checkResponse and show the model's message as a toast.
            override fun onError(model: ApiErrorModel) {
                if (!isViewAttached) {
                    return
                }
                view?.showToast(model.message)
            }
        })
    }
}
