/*
 * Fetches the user's promos through MyPromoModel after showing the view's loading dialog, then
 * routes each MvpCallback method to a MyPromoView call. Every callback first checks
 * isViewAttached, so a response that arrives after the view has detached is dropped without
 * touching it.
 */
package com.quavitec.read.a03.activity.mvp.presenter

import com.quavitec.read.a03.activity.mvp.MvpCallback
import com.quavitec.read.a03.activity.mvp.model.MyPromoModel
import com.quavitec.read.a03.activity.mvp.view.MyPromoView
import com.quavitec.read.a03.api.ApiErrorModel
import com.quavitec.read.a03.data.request.MyPromoRequest
import com.quavitec.read.a03.data.response.MyPromoResponse

class MyPromoPresenter : BasePresenter<MyPromoView, MyPromoModel>() {

    fun requestMyPromo(myPromoRequest: MyPromoRequest) {
        // Without an attached view nothing is shown or requested, so the `view!!` below is only
        // reached after this check.
        if (!isViewAttached) return
        view?.showLoadingDialog()
        model?.loadMyPromo(
                myPromoRequest,
                view!!.activity,
                object : MvpCallback<MyPromoResponse> {
                    // One response drives three view calls in a fixed order: the load is marked
                    // finished, then the data is shown, then the same data is appended.
                    override fun onSuccess(data: MyPromoResponse) {
                        if (!isViewAttached) return
                        view?.finishPromoLoad()
                        view?.showPromos(data)
                        view?.appendPromos(data)
                    }

                    override fun onError(model: ApiErrorModel) {
                        if (!isViewAttached) return
                        view?.showToast(model.message)
                    }

                    // onNext hands the response to the detail display rather than the list, so the
                    // view sees this data through a different method than in onSuccess.
                    override fun onNext(data: MyPromoResponse) {
                        if (!isViewAttached) return
                        view?.showPromoDetail(data)
                    }

                    // Closes the dialog that showLoadingDialog opened before the request was made.
                    override fun onStart() {
                        if (!isViewAttached) return
                        view?.dismissDialog()
                    }
                }
        )
    }
}
