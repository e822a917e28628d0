/*
 * Turns account-screen actions into backend requests and routes each reply to an AccountView.
 * Every query method first checks that a view is attached and may adjust the request. It then
 * hands the request and the view's activity to the ApiRequestModel, together with an anonymous
 * MvpCallback. Each callback re-checks attachment before touching the view. The presenter keeps no
 * state of its own: view and model come from BasePresenter, so a view must be attached and a model
 * set before any query is made.
 */
package com.quavitec.read.a03.activity.mvp.presenter

import android.text.TextUtils

import com.quavitec.read.a03.activity.mvp.MvpCallback
import com.quavitec.read.a03.activity.mvp.model.ApiRequestModel
import com.quavitec.read.a03.activity.mvp.view.AccountView
import com.quavitec.read.a03.api.ApiErrorModel
import com.quavitec.read.a03.data.request.GetBalanceRequest
import com.quavitec.read.a03.data.request.PromotionsRequest
import com.quavitec.read.a03.data.request.PromotionsStatusRequest
import com.quavitec.read.a03.data.request.TravelRequest
import com.quavitec.read.a03.data.request.VipPremiumsRequest
import com.quavitec.read.a03.data.request.VipVisitRequest
import com.quavitec.read.a03.data.request.XMRateRequest
import com.quavitec.read.a03.data.response.GetBalanceResponse
import com.quavitec.read.a03.data.response.PromotionsResponse
import com.quavitec.read.a03.data.response.PromotionsStatusResponse
import com.quavitec.read.a03.data.response.TravelResponse
import com.quavitec.read.a03.data.response.VipPremiumsReponse
import com.quavitec.read.a03.data.response.VipVisitResponse
import com.quavitec.read.a03.data.response.XMRateResponse
import com.quavitec.read.a03.util.UserSession

/**
 * Methods that reach the model through "?." do nothing when no model is set, while those using
 * "model!!" throw in that case. Every "view!!" relies on isViewAttached having just returned true.
 */
class AccountPresenter : BasePresenter<AccountView, ApiRequestModel>(){

    /**
     * Fetches the balance. Only onSuccess reaches the view, so errors and onNext results are
     * dropped without any feedback to the user.
     */
    fun queryBalance(request: GetBalanceRequest) {
        if (!isViewAttached) {
            return
        }

        model?.queryBalance(request, view!!.activity, object : MvpCallback<GetBalanceResponse> {
            override fun onStart() {

            }

            override fun onSuccess(data: GetBalanceResponse) {
                // Checked again because the reply arrives after queryBalance has returned, and the
                // view may have been detached in the meantime; the same holds for every callback
                // below.
                if (!isViewAttached) {
                    return
                }

                view?.showAccountBalance(data)

            }

            override fun onNext(data: GetBalanceResponse) {
            }

            override fun onError(model: ApiErrorModel) {
            }

        })
    }

    /**
     * Fetches VIP premiums. The loading flag is raised by onSuccess and lowered by onNext and
     * onError, so it ends true only if onSuccess is the last of them to run. The order in which
     * the model fires these callbacks therefore decides what the user sees.
     */
    fun queryVipPremiums(request: VipPremiumsRequest){
        if(!isViewAttached){
            return
        }
        //未登陆的情况下
        if (UserSession.getLoginState() == 0)
            // Overwrites the caller's request object in place, so an instance reused later still
            // carries the cleared loginName unless the caller sets it again.
            request.loginName = ""

        model?.queryVipPremiums(request, view!!.activity, object : MvpCallback<VipPremiumsReponse>{

            override fun onNext(data: VipPremiumsReponse) {
                if(!isViewAttached){
                    return
                }
                view?.setLoading(false)
                view?.showVipPremiumDetail(data)
            }

            override fun onError(model: ApiErrorModel) {
                if(!isViewAttached){
                    return
                }
                view?.setLoading(false)
                // Empty messages are skipped, so no blank toast appears.
                if (!TextUtils.isEmpty(model.message))
                    view?.showToast(model.message)
            }

            override fun onStart() {
                if (isViewAttached) {
                    view?.dismissDialog()
                }
            }

            override fun onSuccess(data: VipPremiumsReponse) {
                if (!isViewAttached) {
                    return
                }

                // The same response is passed to two view methods, a full show and an update,
                // after the loading flag is raised.
                view?.setLoading(true)
                view?.showVipPremiums(data)
                view?.updateVipPremiums(data)
            }
        })

    }

    /**
     * Uses the same login-state handling as queryVipPremiums but has no loading flag. onSuccess
     * shows the rate, onNext updates it, and an error toast appears only when the message is
     * non-empty.
     */
    fun queryXMRate(request: XMRateRequest){
        if (!isViewAttached) {
            return
        }
        //未登陆的情况下
        if (UserSession.getLoginState() == 0)
            request.loginName = ""
        model?.queryXMRate(request, view!!.activity, object : MvpCallback<XMRateResponse>{

            override fun onStart() {
                if (isViewAttached) {
                    view?.dismissDialog()
                }
            }

            override fun onError(model: ApiErrorModel) {
                if (!isViewAttached) {
                    return
                }
                if (!TextUtils.isEmpty(model.message))
                    view?.showToast(model.message)
            }

            override fun onSuccess(data: XMRateResponse) {
                if (!isViewAttached) {
                    return
                }
                view?.showXmRate(data)
            }

            override fun onNext(data: XMRateResponse) {
                if(!isViewAttached){
                    return
                }
                view?.updateXmRate(data)
            }
        })
    }



    /**
     * Unlike the three queries above, this one opens a loading dialog before the call and reaches
     * the model with "!!". Both onSuccess and onNext only toast head.errMsg, so a reply without an
     * error message produces no visible change.
     */
    fun queryPromotions(request: PromotionsRequest){
        if(!isViewAttached){
            return
        }
        //未登陆的情况下
        if(UserSession.getLoginState() == 0)
            request.loginName = ""

        view!!.showLoadingDialog()
        model!!.queryPromotions(request, view!!.activity, object: MvpCallback<PromotionsResponse>{
            override fun onStart() {
                if (isViewAttached) {
                    view?.dismissDialog()
                }
            }

            override fun onSuccess(data: PromotionsResponse) {
                if(!isViewAttached){
                    return
                }
                // data.head is forced non-null, so a response without a head throws here instead
                // of being skipped.
                if(data.head!!.errMsg != null) {
                    view?.showToast(data.head!!.errMsg!!)
                }
            }

            override fun onNext(data: PromotionsResponse) {
                if(!isViewAttached){
                    return
                }
                // Repeats the onSuccess check, so if both callbacks run for one reply, the same
                // error message is toasted twice.
                if(data.head!!.errMsg != null) {
                    view?.showToast(data.head!!.errMsg!!)
                }
            }

            override fun onError(model: ApiErrorModel) {
                if(!isViewAttached){
                    return
                }
                if (!TextUtils.isEmpty(model.message))
                    view?.showToast(model.message)
            }
        })
    }

    /**
     * Has no login-state check, so loginName is sent exactly as the caller set it. onSuccess hands
     * the response to showTravel, while onNext only reports head.errMsg.
     */
    fun queryTravel(request: TravelRequest){
        if(!isViewAttached){
            return
        }

        view!!.showLoadingDialog()
        model!!.queryTravel(request, view!!.activity, object : MvpCallback<TravelResponse>{
            override fun onStart() {
                if (isViewAttached) {
                    view?.dismissDialog()
                }
            }

            override fun onSuccess(data: TravelResponse) {
                if(!isViewAttached){
                    return
                }
                view?.showTravel(data)
            }

            override fun onNext(data: TravelResponse) {
                if(!isViewAttached){
                    return
                }
                if(data.head!!.errMsg != null) {
                    view?.showToast(data.head!!.errMsg!!)
                }
            }

            override fun onError(model: ApiErrorModel) {
                if(!isViewAttached){
                    return
                }
                // Unlike queryXMRate and queryPromotions, the message is shown without an empty
                // check.
                view?.showToast(model.message)
            }
        })
    }

    /**
     * Follows the same flow as queryTravel, with showVipVisit as the success target and the same
     * unchecked error toast.
     */
    fun queryVipVisit(request: VipVisitRequest){
        if(!isViewAttached){
            return
        }

        view!!.showLoadingDialog()
        model!!.queryVipVisit(request, view!!.activity, object : MvpCallback<VipVisitResponse>{
            override fun onStart() {
                if (isViewAttached) {
                    view?.dismissDialog()
                }
            }

            override fun onSuccess(data: VipVisitResponse) {
                if(!isViewAttached){
                    return
                }
                view?.showVipVisit(data)
            }

            override fun onNext(data: VipVisitResponse) {
                if(!isViewAttached){
                    return
                }
                if(data.head!!.errMsg != null) {
                    view?.showToast(data.head!!.errMsg!!)
                }
            }

            override fun onError(model: ApiErrorModel) {
                if(!isViewAttached){
                    return
                }
                view?.showToast(model.message)
            }
        })
    }

    /**
     * Sends the same request type through queryVipVisitRetry. On success it shows a fixed
     * confirmation toast and uses none of the data in the response.
     */
    fun queryVipVisitReply(request: VipVisitRequest){
        if(!isViewAttached){
            return
        }

        view!!.showLoadingDialog()
        model!!.queryVipVisitRetry(request, view!!.activity, object : MvpCallback<VipVisitResponse>{
            override fun onStart() {
                if (isViewAttached) {
                    view?.dismissDialog()
                }
            }

            override fun onSuccess(data: VipVisitResponse) {
                if(!isViewAttached){
                    return
                }
                view?.showToast("稍后会有专属秘书回电")
            }

            override fun onNext(data: VipVisitResponse) {
                if(!isViewAttached){
                    return
                }
                if(data.head!!.errMsg != null) {
                    view?.showToast(data.head!!.errMsg!!)
                }
            }

            override fun onError(model: ApiErrorModel) {
                if(!isViewAttached){
                    return
                }
                view?.showToast(model.message)
            }
        })
    }

    /**
     * Like queryBalance, queryVipPremiums and queryXMRate, this query opens no loading dialog, yet
     * its onStart still dismisses whatever dialog the view is showing. Unlike those three, it
     * reaches the model with "!!".
     */
    fun queryPromotionsStatus(request: PromotionsStatusRequest){
        if(!isViewAttached){
            return
        }
        model!!.queryPromotionsStatus(request, view!!.activity, object: MvpCallback<PromotionsStatusResponse>{
            override fun onStart() {
                if (isViewAttached) {
                    view?.dismissDialog()
                }
            }

            override fun onSuccess(data: PromotionsStatusResponse) {
                if(!isViewAttached){
                    return
                }
                // The whole response goes to the view; its errMsg is toasted only from onNext.
                view?.showPromotionsStatus(data)
            }

            override fun onNext(data: PromotionsStatusResponse) {
                if(!isViewAttached){
                    return
                }
                if(data.head!!.errMsg != null) {
                    view?.showToast(data.head!!.errMsg!!)
                }
            }

            override fun onError(model: ApiErrorModel) {
                if(!isViewAttached){
                    return
                }
                // The empty check matches queryXMRate and queryPromotions, so a failure with no
                // message leaves the screen unchanged.
                if (!TextUtils.isEmpty(model.message))
                    view?.showToast(model.message)
            }
        })
    }

}
