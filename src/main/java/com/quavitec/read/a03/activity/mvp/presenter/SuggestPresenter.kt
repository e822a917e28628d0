/*
 * Fetches suggestions through SuggestModel after showing the view's loading dialog, then maps
 * onSuccess to appendSuggestions, onNext to showSuggestions, onError to a toast and onStart to
 * dismissDialog. Each callback does nothing once the view has detached.
 */
package com.quavitec.read.a03.activity.mvp.presenter

import com.quavitec.read.a03.activity.mvp.MvpCallback
import com.quavitec.read.a03.activity.mvp.model.SuggestModel
import com.quavitec.read.a03.activity.mvp.view.SuggestionView
import com.quavitec.read.a03.api.ApiErrorModel
import com.quavitec.read.a03.data.request.SuggestRequest
import com.quavitec.read.a03.data.response.SuggestionResponse

class SuggestPresenter : BasePresenter<SuggestionView, SuggestModel>() {

    fun requestSuggestion(suggestRequest: SuggestRequest) {
        if (!isViewAttached) return
        view?.showLoadingDialog()
        model?.suggest(
                suggestRequest,
                view!!.activity,
                object : MvpCallback<SuggestionResponse> {
                    // A successful response adds to the current suggestions instead of replacing
                    // them.
                    override fun onSuccess(data: SuggestionResponse) {
                        if (!isViewAttached) return
                        view?.appendSuggestions(data)
                    }

                    override fun onError(model: ApiErrorModel) {
                        if (!isViewAttached) return
                        view?.showToast(model.message)
                    }

                    // onNext passes its response to showSuggestions, unlike onSuccess, which
                    // appends.
                    override fun onNext(data: SuggestionResponse) {
                        if (!isViewAttached) return
                        view?.showSuggestions(data)
                    }

                    override fun onStart() {
                        if (!isViewAttached) return
                        view?.dismissDialog()
                    }
                }
        )
    }
}
