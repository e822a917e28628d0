package com.quavitec.read.a03.activity.mvp.presenter

import com.quavitec.read.a03.activity.mvp.MvpCallback
import com.quavitec.read.a03.activity.mvp.model.RedPackageModel
import com.quavitec.read.a03.activity.mvp.view.RedPacketView
import com.quavitec.read.a03.api.ApiErrorModel
import com.quavitec.read.a03.api.LoadingDialog
import com.quavitec.read.a03.data.request.RelsoveRedPackageRequest
import com.quavitec.read.a03.data.response.ResolveRedPackageResponse

/**
 * 解析红包的Presenter，请求前先显示加载框
 */
class RedPacketDisplayPresenter : BasePresenter<RedPacketView, RedPackageModel>() {

    /**
     * Shows a red packet's resolution in RedPacketView and opens LoadingDialog on the view's
     * activity before the request starts.
     */
    fun showRedPackage(relsoveRedPackageRequest: RelsoveRedPackageRequest) {
        if (!isViewAttached) return
        // `view?.activity!!` throws if the attached view has no activity. The isViewAttached check
        // above only rules out a detached view.
        LoadingDialog.show(view?.activity!!)
        // Each callback returns early once the view is detached. Every callback except onError
        // calls dismissDialog before doing anything else.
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
                view?.dismissDialog()
                view?.showRedPacketResult(data)
            }

            // onNext receives the same response type as onSuccess but passes it to
            // showRedPacketFailure, so the view gets the full response in both cases.
            override fun onNext(data: ResolveRedPackageResponse) {
                if (!isViewAttached) {
                    return
                }
                view?.dismissDialog()
                view?.showRedPacketFailure(data)
            }

            // Errors only show the message as a toast; dismissDialog is not called on this path.
            override fun onError(model: ApiErrorModel) {
                if (!isViewAttached) {
                    return
                }
                view?.showToast(model.message)
            }
        })
    }
}
