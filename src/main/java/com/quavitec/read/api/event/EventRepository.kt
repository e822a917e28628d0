/*
 * Wraps the event-related API calls behind one shared instance. Each method builds a request, runs
 * it through ApiClient with SchedulerTransformers.applySchedulers() and turns the ApiObserver
 * outcome into caller callbacks. Server failures toast the head's errMsg, and transport errors go
 * through showError, before any failure callback runs. Only the share list is kept between calls,
 * in shareList, so fetchShareList goes to the network until a non-empty list has arrived. The
 * recommend-income, exhortation and gift calls cancel LoadingDialog on every outcome without
 * showing it, and they report back only on success, as fetchUserStatus does.
 */
package com.quavitec.read.api.event

import android.text.TextUtils
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.api.ApiErrorModel
import com.quavitec.read.a03.api.ApiObserver
import com.quavitec.read.a03.api.LoadingDialog
import com.quavitec.read.a03.api.SchedulerTransformers
import com.quavitec.read.a03.util.CacheStore
import com.quavitec.read.a03.data.request.CommonRequest
import com.quavitec.read.a03.data.request.ExhortRequest
import com.quavitec.read.a03.data.request.ImageListRequest
import com.quavitec.read.a03.data.request.PageRequest
import com.quavitec.read.a03.data.request.ReceiveGiftsRequest
import com.quavitec.read.a03.data.request.UserStatusRequest
import com.quavitec.read.a03.data.response.CommonResponse
import com.quavitec.read.a03.data.response.ConditionFriendResponse
import com.quavitec.read.a03.data.response.RecommendFriendIncomeResponse
import com.quavitec.read.a03.data.response.RegisterFriendResponse
import com.quavitec.read.a03.data.response.ShareResponse
import com.quavitec.read.a03.data.response.UserStatusResponse
import com.quavitec.read.a03.util.ToastUtils

/**
 * The constructor is private, so the only instance is the one Holder creates, reached through
 * instance.
 */
class EventRepository private constructor() {
    companion object {
        /**
         * Read from Holder once, when the companion is initialized, so every access returns the
         * same EventRepository.
         */
        val instance = Holder.instance
    }

    private object Holder {
        val instance = EventRepository()
    }

    // Share list kept in memory once loaded
    private var shareList: MutableList<ShareResponse.Share>? = null

    /**
     * Serves the cached list at once when it holds at least one item, along with
     * CacheStore.getHomeBottomInfo() or an empty string. It passes the list object itself, so
     * callers that change it also change the cache. Otherwise it requests the SHARING_SET image
     * group with flag 1.
     */
    fun fetchShareList(
        callbackSucceed: (share: MutableList<ShareResponse.Share>, shareDownloadUrl: String) -> Unit,
        callbackFail: () -> Unit
    ) {
        if (shareList != null && shareList!!.size > 0) {
            callbackSucceed(shareList!!, CacheStore.getHomeBottomInfo() ?: "")
            return
        }
        val imageListRequest = ImageListRequest()
        imageListRequest.imageGroups = "SHARING_SET"
        imageListRequest.flag = 1

        ApiClient.instance.service.shareImageList(imageListRequest)
            .compose(SchedulerTransformers.applySchedulers())
            .subscribe(object : ApiObserver<ShareResponse>() {
                override fun onSuccess(data: ShareResponse) {
                    // An empty group fails without storing anything. A missing group makes this
                    // comparison null == 0, which is false, so that case falls through to the null
                    // check below.
                    if (data.body?.imageGroups?.SHARING_SET?.size == 0) {
                        callbackFail()
                        return
                    }
                    // Stored before the null check, so a response without the group leaves
                    // shareList null and the next call asks the server again.
                    shareList = data.body?.imageGroups?.SHARING_SET
                    if (shareList == null) {
                        callbackFail()
                        return
                    }
                    callbackSucceed(shareList!!, CacheStore.getHomeBottomInfo() ?: "")
                }

                override fun onFailure(data: ShareResponse) {
                    ToastUtils.showToastShort(data.head?.errMsg ?: "")
                    callbackFail()
                }

                override fun onError(code: Int, apiErrorModel: ApiErrorModel) {
                    showError(apiErrorModel)
                    callbackFail()
                }
            })
    }

    /**
     * Delegates to UserStatusCallback, so the caller hears back only when a body is present.
     * Failures and errors are dropped silently, and this method takes no failure callback.
     */
    fun fetchUserStatus(
        callbackSucceed: (myGetStuats: Int, friendGetStuats: Int) -> Unit
    ) {
        ApiClient.instance.service.getUserStatus(UserStatusRequest())
            .compose(SchedulerTransformers.applySchedulers())
            .subscribe(UserStatusCallback(callbackSucceed))
    }

    /**
     * Loads one page of registered friends, tagging the PageRequest with type "1". The failure
     * callback defaults to doing nothing, so callers may leave it out.
     */
    fun fetchFriendRegistration(
        pageNo: Int,
        callbackSucceed: (response: RegisterFriendResponse) -> Unit,
        callbackFail: () -> Unit = {}
    ) {
        val paging = PageRequest()
        paging.type = "1"
        paging.pageNo = pageNo

        ApiClient.instance.service.queryRegisterFriends(paging)
            .compose(SchedulerTransformers.applySchedulers())
            .subscribe(object : ApiObserver<RegisterFriendResponse>() {
                override fun onSuccess(data: RegisterFriendResponse) {
                    callbackSucceed(data)
                }

                override fun onFailure(data: RegisterFriendResponse) {
                    ToastUtils.showToastShort(data.head?.errMsg ?: "")
                    callbackFail()
                }

                override fun onError(code: Int, apiErrorModel: ApiErrorModel) {
                    showError(apiErrorModel)
                    callbackFail()
                }
            })
    }

    /**
     * Follows the same paging flow as fetchFriendRegistration, but with type "2" and the
     * condition-friends endpoint.
     */
    fun fetchFriendCondition(
        pageNo: Int,
        callbackSucceed: (response: ConditionFriendResponse) -> Unit,
        callbackFail: () -> Unit = {}
    ) {
        val paging = PageRequest()
        paging.type = "2"
        paging.pageNo = pageNo

        ApiClient.instance.service.queryConditionFriends(paging)
            .compose(SchedulerTransformers.applySchedulers())
            .subscribe(object : ApiObserver<ConditionFriendResponse>() {
                override fun onSuccess(data: ConditionFriendResponse) {
                    callbackSucceed(data)
                }

                override fun onFailure(data: ConditionFriendResponse) {
                    ToastUtils.showToastShort(data.head?.errMsg ?: "")
                    callbackFail()
                }

                override fun onError(code: Int, apiErrorModel: ApiErrorModel) {
                    showError(apiErrorModel)
                    callbackFail()
                }
            })
    }

    /**
     * Hands the commission amount to the caller. It cancels LoadingDialog on each outcome but
     * never shows it.
     */
    fun fetchRecommendIncome(
        callbackSucceed: (amount: String) -> Unit
    ) {
        ApiClient.instance.service.queryDownlineAction(CommonRequest())
            .compose(SchedulerTransformers.applySchedulers())
            .subscribe(object : ApiObserver<RecommendFriendIncomeResponse>() {
                override fun onSuccess(data: RecommendFriendIncomeResponse) {
                    LoadingDialog.cancel()
                    // A missing body or commission amount throws at !!, which is caught and
                    // printed, so the caller simply gets no callback.
                    try {
                        callbackSucceed(data.body!!.commissionAmount!!)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFailure(data: RecommendFriendIncomeResponse) {
                    ToastUtils.showToastShort(data.head?.errMsg ?: "")
                    LoadingDialog.cancel()
                }

                override fun onError(code: Int, apiErrorModel: ApiErrorModel) {
                    LoadingDialog.cancel()
                    showError(apiErrorModel)
                }
            })
    }

    /**
     * Sends a letter request carrying customerName. The callback gets the whole CommonResponse on
     * success only, while failures end with a toast and a cancelled LoadingDialog.
     */
    fun sendExhortation(
        customerName: String,
        callback: (response: CommonResponse) -> Unit
    ) {
        val request = ExhortRequest()
        request.customerName = customerName
        ApiClient.instance.service.createLetter(request)
            .compose(SchedulerTransformers.applySchedulers())
            .subscribe(object : ApiObserver<CommonResponse>() {
                override fun onSuccess(data: CommonResponse) {
                    LoadingDialog.cancel()
                    callback(data)
                }

                override fun onFailure(data: CommonResponse) {
                    ToastUtils.showToastShort(data.head?.errMsg ?: "")
                    LoadingDialog.cancel()
                }

                override fun onError(code: Int, apiErrorModel: ApiErrorModel) {
                    LoadingDialog.cancel()
                    showError(apiErrorModel)
                }
            })
    }

    /**
     * Passes the caller-built request through unchanged and, as in sendExhortation, calls back
     * only on success.
     */
    fun receiveGifts(
        request: ReceiveGiftsRequest,
        callbackSucceed: (response: CommonResponse) -> Unit
    ) {
        ApiClient.instance.service.receiveGifts(request)
            .compose(SchedulerTransformers.applySchedulers())
            .subscribe(object : ApiObserver<CommonResponse>() {
                override fun onSuccess(data: CommonResponse) {
                    LoadingDialog.cancel()
                    callbackSucceed(data)
                }

                override fun onFailure(data: CommonResponse) {
                    ToastUtils.showToastShort(data.head?.errMsg ?: "")
                    LoadingDialog.cancel()
                }

                override fun onError(code: Int, apiErrorModel: ApiErrorModel) {
                    LoadingDialog.cancel()
                    showError(apiErrorModel)
                }
            })
    }

    /**
     * TextUtils.isEmpty is true for both null and zero-length text, so a missing or blank message
     * shows no toast.
     */
    private fun showError(apiErrorModel: ApiErrorModel) {
        if (!TextUtils.isEmpty(apiErrorModel.message)) {
            ToastUtils.showToastShort(apiErrorModel.message)
        }
    }

    /**
     * Public nested observer for the user-status call. It passes both status values from the body
     * and ignores failures and errors, so the caller gets no signal in those cases.
     */
    class UserStatusCallback(
        private val callbackSucceed: (myGetStuats: Int, friendGetStuats: Int) -> Unit
    ) : ApiObserver<UserStatusResponse>() {
        override fun onSuccess(data: UserStatusResponse) {
            // A null body returns without calling back.
            data.body ?: return
            callbackSucceed(data.body!!.myGetStuats!!, data.body!!.friendGetStuats!!)
        }

        override fun onFailure(data: UserStatusResponse) {

        }

        override fun onError(code: Int, apiErrorModel: ApiErrorModel) {

        }
    }
}
