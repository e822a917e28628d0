/*
 * Sends four requests for the transfer screen through one model: balance, to-game, to-local and
 * bank list. Every request reads the view and model held by the base presenter, so setView must
 * run before a request does anything, and setModel must run before anything is sent. After
 * detachView, pending callbacks return without touching the view.
 */
package com.quavitec.read.a03.activity.mvp.presenter

import com.quavitec.read.a03.activity.mvp.MvpCallback
import com.quavitec.read.a03.activity.mvp.model.DefaultApiModel
import com.quavitec.read.a03.activity.mvp.view.TransferView
import com.quavitec.read.a03.api.ApiErrorModel
import com.quavitec.read.a03.data.request.BQBanksRequest
import com.quavitec.read.a03.data.request.BalanceRequest
import com.quavitec.read.a03.data.request.ToGameRequest
import com.quavitec.read.a03.data.request.ToLocalRequest
import com.quavitec.read.a03.data.response.BQBanksResponse
import com.quavitec.read.a03.data.response.BalanceResponse
import com.quavitec.read.a03.data.response.ToGameResponse
import com.quavitec.read.a03.data.response.ToLocalResponse

/**
 * Each request method has one shape: return if no view is attached, call the view, then pass its
 * activity to the model with a callback that sends onSuccess and onNext to different view
 * methods.
 */
class TransferPresenter: BasePresenter<TransferView, DefaultApiModel>() {

    /**
     * The balance reaches the view through showBalance on success and updateBalance on onNext, so
     * the view gets the BalanceResponse either way.
     */
    fun requestBalance(request: BalanceRequest) {
        // This check comes first because the model needs the view's activity. A presenter with no
        // view sends nothing and shows no dialog.
        if(!this.isViewAttached) return

        this.view?.showLoadingDialog()
        // The activity is the view's RxAppCompatActivity, read through the activity extension
        // declared beside BasePresenter.
        this.model?.requestBalance(request, this.view!!.activity, object : MvpCallback<BalanceResponse> {
            override fun onSuccess(data: BalanceResponse) {
                if(!this@TransferPresenter.isViewAttached) return

                this@TransferPresenter.view?.showBalance(data)
            }

            override fun onNext(data: BalanceResponse) {
                if(!this@TransferPresenter.isViewAttached) return

                this@TransferPresenter.view?.updateBalance(data)
            }

            // Errors show only ApiErrorModel's message and leave the dialog alone. Every request's
            // onStart is what closes the dialog.
            override fun onError(error: ApiErrorModel) {
                if(this@TransferPresenter.isViewAttached) {
                    this@TransferPresenter.view?.showToast(error.message)
                }
            }

            // onStart closes the dialog opened before the request, so the dialog covers only the
            // time until the model reports the start.
            override fun onStart() {
                if(this@TransferPresenter.isViewAttached) {
                    this@TransferPresenter.view?.dismissDialog()
                }
            }

        })
    }

    fun requestToGame(request: ToGameRequest) {
        if(!this.isViewAttached) return

        this.view?.showLoadingDialog()
        this.model?.requestToGame(request, this.view!!.activity, object : MvpCallback<ToGameResponse> {
            override fun onSuccess(data: ToGameResponse) {
                if(!this@TransferPresenter.isViewAttached) return

                // Success gives the view no data, only the signal from showTransferSuccess. The
                // ToGameResponse reaches the view only through onNext.
                this@TransferPresenter.view?.showTransferSuccess()
            }

            override fun onNext(data: ToGameResponse) {
                if(!this@TransferPresenter.isViewAttached) return

                // showToGame is the only path by which the view receives the to-game response.
                this@TransferPresenter.view?.showToGame(data)
            }

            override fun onError(error: ApiErrorModel) {
                if(this@TransferPresenter.isViewAttached) {
                    this@TransferPresenter.view?.showToast(error.message)
                }
            }

            override fun onStart() {
                if(this@TransferPresenter.isViewAttached) {
                    this@TransferPresenter.view?.dismissDialog()
                }
            }

        })
    }

    /**
     * Same shape as requestToGame, but success calls resetTransfer on the view instead of
     * announcing success.
     */
    fun requestToLocal(request: ToLocalRequest) {
        if(!this.isViewAttached) return

        this.view?.showLoadingDialog()
        this.model?.requestToLocal(request, this.view!!.activity, object : MvpCallback<ToLocalResponse> {
            override fun onSuccess(data: ToLocalResponse) {
                if(!this@TransferPresenter.isViewAttached) return

                this@TransferPresenter.view?.resetTransfer()
            }

            override fun onNext(data: ToLocalResponse) {
                if(!this@TransferPresenter.isViewAttached) return

                // The ToLocalResponse is shown only from onNext, and onSuccess discards it.
                this@TransferPresenter.view?.showToLocal(data)
            }

            override fun onError(error: ApiErrorModel) {
                if(this@TransferPresenter.isViewAttached) {
                    this@TransferPresenter.view?.showToast(error.message)
                }
            }

            override fun onStart() {
                if(this@TransferPresenter.isViewAttached) {
                    this@TransferPresenter.view?.dismissDialog()
                }
            }

        })
    }

    /**
     * This method is spelled requestBqBanks, while the model method it calls is requestBQBanks.
     */
    fun requestBqBanks(request: BQBanksRequest) {
        if(!this.isViewAttached) return

        this.view?.showLoadingDialog()
        this.model?.requestBQBanks(request, this.view!!.activity, object : MvpCallback<BQBanksResponse> {
            override fun onSuccess(data: BQBanksResponse) {
                if(!this@TransferPresenter.isViewAttached) return

                // Bank lists go to showBanks on success and updateBanks on onNext, the same
                // pairing used for the balance.
                this@TransferPresenter.view?.showBanks(data)
            }

            override fun onNext(data: BQBanksResponse) {
                if(!this@TransferPresenter.isViewAttached) return

                this@TransferPresenter.view?.updateBanks(data)
            }

            override fun onError(error: ApiErrorModel) {
                if(this@TransferPresenter.isViewAttached) {
                    this@TransferPresenter.view?.showToast(error.message)
                }
            }

            // As with every request here, a callback arriving after detachView does nothing, so a
            // closed screen gets no dialog change.
            override fun onStart() {
                if(this@TransferPresenter.isViewAttached) {
                    this@TransferPresenter.view?.dismissDialog()
                }
            }

        })
    }



}
