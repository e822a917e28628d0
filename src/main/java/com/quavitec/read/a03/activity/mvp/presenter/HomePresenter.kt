/*
 * Presents the home screen by sending four kinds of request through the model and pushing each
 * result into the view. Every request passes the view's activity and an anonymous callback to the
 * model, and each callback checks that the view is still attached before it updates the view. The
 * home data response is saved in the application cache as JSON, so loadHomeBestFromCache can show
 * it again later. The promo request records the weekday and raises two flags, and
 * onPromoFlagsChanged then reads those flags to decide which promo dialog to show.
 */
package com.quavitec.read.a03.activity.mvp.presenter

import com.google.gson.Gson
import com.quavitec.read.a03.MyApplication
import com.quavitec.read.a03.activity.mvp.MvpCallback
import com.quavitec.read.a03.activity.mvp.model.HomeModel
import com.quavitec.read.a03.activity.mvp.view.HomeView
import com.quavitec.read.a03.api.ApiErrorModel
import com.quavitec.read.a03.util.UserSession
import com.quavitec.read.a03.data.request.GetOnlineNumRequest
import com.quavitec.read.a03.data.request.HomeBestRequest
import com.quavitec.read.a03.data.request.InGameRequest
import com.quavitec.read.a03.data.request.PromoDataRequest
import com.quavitec.read.a03.data.response.GetOnlineNumResponse
import com.quavitec.read.a03.data.response.HomeBestResponse
import com.quavitec.read.a03.data.response.InGameResponse
import com.quavitec.read.a03.data.response.PromoDataResponse
import java.util.Date

class HomePresenter : BasePresenter<HomeView, HomeModel>() {
    /**
     * Each flag uses three states: 0 means nothing is pending, 1 means a dialog is waiting to be
     * shown, and 2 means it has been shown. In this class, only requestPromoData sets 1, and only
     * onPromoFlagsChanged sets 2.
     */
    private var promoListFlag: Int = 0
    private var promoVipFlag: Int = 0

    fun setPromoListFlag(flag: Int) { promoListFlag = flag }
    fun setPromoVipFlag(flag: Int) { promoVipFlag = flag }

    /** Shows the cached home data, if any */
    fun loadHomeBestFromCache() {
        // If nothing is cached under the key, this is null, so the let block is skipped and the
        // view is left unchanged.
        val cached = MyApplication.instance().getCache().getAsString("homeBest")
        cached?.let {
            // Parses the same JSON that requestHomeBest writes under this key.
            val cachedData = Gson().fromJson(it, HomeBestResponse::class.java)
            view?.showBanners(cachedData.body.bannerImages)
            view?.showTotalPromoAmount(cachedData.body.totalPromoAmount)
            view?.showHotGames(cachedData.body.hotGames)
            view?.showNewGames(cachedData.body.hotGames)
            view?.showTopPlayers(cachedData.body.topPlayers)
            view?.showWithdrawInfo(cachedData.body.withdrawTimeCost, cachedData.body.pendingWithdrawCount)
        }
    }

    fun requestHomeBest(request: HomeBestRequest) {
        // This early return is what makes view!! below safe. If model is null, the ?. call does
        // nothing and no callback ever runs.
        if (!isViewAttached()) return

        model?.loadHomeBest(request, view!!.activity, object : MvpCallback<HomeBestResponse> {
            override fun onSuccess(data: HomeBestResponse) {
                if (!isViewAttached()) return

                view?.setRefreshing(true)

                // Cache the fresh response
                MyApplication.instance().getCache().put("homeBest", Gson().toJson(data))

                view?.showBanners(data.body.bannerImages)
                view?.showTotalPromoAmount(data.body.totalPromoAmount)
                view?.showHotGames(data.body.hotGames)
                view?.showNewGames(data.body.hotGames)
                view?.showTopPlayers(data.body.topPlayers)
                view?.showWithdrawInfo(data.body.withdrawTimeCost, data.body.pendingWithdrawCount)
            }

            override fun onNext(data: HomeBestResponse) {
                if (!isViewAttached()) return
                view?.setRefreshing(false)
                // The whole response goes to the view, and refreshing is stopped first.
                view?.showHomeBestFailure(data)
            }

            override fun onStart() {
                if (isViewAttached()) {
                    view?.dismissDialog()
                }
            }

            override fun onError(model: ApiErrorModel) {
                if (isViewAttached()) {
                    view?.showToast(model.message)
                }
                // Refreshing is reset even when the view is no longer attached; only the toast
                // depends on the check.
                view?.setRefreshing(false)
            }
        })
    }

    fun requestInGame(request: InGameRequest) {
        if (!isViewAttached()) return

        // The loading dialog is shown before the model is asked for the game URL.
        view?.showLoadingDialog()
        model?.loadInGame(request, view!!.activity, object : MvpCallback<InGameResponse> {
            override fun onSuccess(data: InGameResponse) {
                if (!isViewAttached()) return

                // Only this exact pair of type and code opens as a web app (openWebAppGame); every
                // other game opens its plain URL (openGame).
                if (request.gameType == "BAC" && request.gameCode == "A03064") {
                    // The response body must be present here, because the !! throws if body is
                    // null.
                    view?.openWebAppGame(data.body!!.url)
                } else {
                    view?.openGame(data.body!!.url)
                }
            }

            override fun onNext(data: InGameResponse) {
                if (!isViewAttached()) return
                view?.showInGameFailure(data)
            }

            override fun onStart() {
                if (isViewAttached()) {
                    view?.dismissDialog()
                }
            }

            override fun onError(model: ApiErrorModel) {
                if (isViewAttached()) {
                    view?.showToast(model.message)
                }
            }
        })
    }

    fun requestOnlineNum(request: GetOnlineNumRequest) {
        if (!isViewAttached()) return

        model?.loadOnlineNum(request, view!!.activity, object : MvpCallback<GetOnlineNumResponse> {
            override fun onSuccess(data: GetOnlineNumResponse) {
                if (!isViewAttached()) return
                view?.showOnlineNum(data)
            }

            override fun onNext(data: GetOnlineNumResponse) {
                if (!isViewAttached()) return
                // On this path, the online count is not shown and the tips are hidden instead.
                view?.hideAgNumberTips()
            }

            override fun onStart() {
                if (isViewAttached()) {
                    view?.dismissDialog()
                }
            }

            override fun onError(model: ApiErrorModel) {
                if (isViewAttached()) {
                    view?.showToast(model.message)
                }
            }
        })
    }

    fun requestPromoData(request: PromoDataRequest) {
        if (!isViewAttached()) return

        model?.loadPromoData(request, view!!.activity, object : MvpCallback<PromoDataResponse> {
            override fun onSuccess(data: PromoDataResponse) {
                if (!isViewAttached()) return

                // Date.getDay gives the weekday as 0 for Sunday through 6 for Saturday.
                val weekday = Date().getDay()
                // Only the weekday number is compared. For example, if the stored day is 3 and
                // today is 4, the day is saved and the flags are raised. If the stored day is also
                // 4, nothing happens, even a week later.
                if (UserSession.getPromoDay() != weekday) {
                    UserSession.setPromoDay(weekday)
                    MyApplication.instance().getCache().put("PROMOTIME", weekday.toString())

                    // Both lists must be non-null. An empty list leaves its flag unchanged, so a
                    // flag is only ever raised here, never cleared.
                    val numList = data.body.promoList!!.size
                    if (numList != 0) setPromoListFlag(1)

                    val numVip = data.body.promoVipList!!.size
                    if (numVip != 0) setPromoVipFlag(1)
                }
            }

            override fun onNext(data: PromoDataResponse) {
                if (!isViewAttached()) return
            }

            override fun onStart() {
                if (isViewAttached()) {
                    view?.dismissDialog()
                }
            }

            // Errors from this request give no feedback to the user.
            override fun onError(model: ApiErrorModel) {}
        })
    }

    /**
     * Each call shows at most one dialog, with the list dialog before the VIP dialog. For example,
     * if both flags are 1, the first call shows the list dialog, the second call shows the VIP
     * dialog, and a third call shows nothing.
     */
    fun onPromoFlagsChanged() {
        if (promoListFlag == 1) {
            promoListFlag = 2
            view?.showPromoListDialog()
        } else if (promoVipFlag == 1) {
            promoVipFlag = 2
            view?.showPromoVipDialog()
        }
    }
}
