/*
 * Drives two requests for the red-limit screen: one reads the limit and one changes it. Each
 * method shows a loading dialog and hands the request and the view's activity to the model. The
 * callback's results then go to view methods. Every callback checks first that the view is still
 * attached, because the reply can come after detachView.
 */
package com.quavitec.read.a03.activity.mvp.presenter

import com.quavitec.read.a03.activity.mvp.MvpCallback
import com.quavitec.read.a03.activity.mvp.model.LimitRedModel
import com.quavitec.read.a03.activity.mvp.view.RedLimitView
import com.quavitec.read.a03.api.ApiErrorModel
import com.quavitec.read.a03.data.request.ModifyLimitRedRequest
import com.quavitec.read.a03.data.request.RedLimitedRequest
import com.quavitec.read.a03.data.response.ModifyLimitRedResponse
import com.quavitec.read.a03.data.response.RedLimitedResponse

class RedLimitPresenter: BasePresenter<RedLimitView, LimitRedModel>() {


    fun requestModifyLimitRed(request: ModifyLimitRedRequest) {
        // Without a view there is no activity to give the model, so nothing is sent and no dialog
        // appears.
        if(!this.isViewAttached) return

        this.view?.showLoadingDialog()
        // The non-null assertion relies on the attachment check just above. A null model skips the
        // call.
        this.model?.modifyLimitRed(request, this.view!!.activity, object : MvpCallback<ModifyLimitRedResponse> {
            override fun onSuccess(data: ModifyLimitRedResponse) {
                if(!this@RedLimitPresenter.isViewAttached) return

                this@RedLimitPresenter.view?.showModifyLimit(data)
            }

            // onSuccess and onNext go to separate view methods, showModifyLimit and
            // updateModifyLimit, so the view may receive the same response type twice.
            override fun onNext(data: ModifyLimitRedResponse) {
                if(!this@RedLimitPresenter.isViewAttached) return

                this@RedLimitPresenter.view?.updateModifyLimit(data)
            }

            override fun onError(error: ApiErrorModel) {
                if(this@RedLimitPresenter.isViewAttached) {
                    this@RedLimitPresenter.view?.showToast(error.message)
                }
            }

            // onStart closes the dialog opened before the request instead of opening one, so the
            // dialog lasts only until the model reports the start.
            override fun onStart() {
                if(this@RedLimitPresenter.isViewAttached) {
                    this@RedLimitPresenter.view?.dismissDialog()
                }
            }

        })
    }

    fun requestRedLimited(request: RedLimitedRequest) {
        if(!this.isViewAttached) return

        this.view?.showLoadingDialog()

        // Same shape as requestModifyLimitRed, with the limit data going to showRedLimit on
        // success.
        this.model?.fetchRedLimited(request, this.view!!.activity, object : MvpCallback<RedLimitedResponse> {
            override fun onSuccess(data: RedLimitedResponse) {
                if(!this@RedLimitPresenter.isViewAttached) return

                this@RedLimitPresenter.view?.showRedLimit(data)
            }

            override fun onNext(data: RedLimitedResponse) {
                if(!this@RedLimitPresenter.isViewAttached) return

                // Here only the head's message is shown, not the limit data, and errMsg is
                // asserted non-null.
                this@RedLimitPresenter.view?.showToast(data.head.errMsg!!)
            }

            override fun onError(error: ApiErrorModel) {
                if(this@RedLimitPresenter.isViewAttached) {
                    this@RedLimitPresenter.view?.showToast(error.message)
                }
            }

            override fun onStart() {
                if(this@RedLimitPresenter.isViewAttached) {
                    this@RedLimitPresenter.view?.dismissDialog()
                }
            }

        })
    }

}
