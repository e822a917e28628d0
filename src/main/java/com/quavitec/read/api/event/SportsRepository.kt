/*
 * Fetches sports data and home image lists through ApiClient and keeps the latest good responses
 * as JSON in AppInitializer.getCache(). The cachedSports and cachedImageList properties rebuild
 * those responses with Gson on each read. The fetch methods write the cache before calling back,
 * so a callback that reads the cached property sees the response it was just given. Only
 * fetchInGame shows LoadingDialog itself, and it cancels it on every outcome. Failures toast the
 * server's errMsg or a non-empty error message, and only fetchSports also has a failure callback.
 */
package com.quavitec.read.api.event

import android.app.Activity
import android.text.TextUtils
import com.google.gson.Gson
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.api.ApiErrorModel
import com.quavitec.read.a03.api.ApiObserver
import com.quavitec.read.a03.api.LoadingDialog
import com.quavitec.read.a03.api.SchedulerTransformers
import com.quavitec.read.stack.AppInitializer
import com.quavitec.read.a03.util.UserSession
import com.quavitec.read.a03.data.request.ImageListRequest
import com.quavitec.read.a03.data.request.InGameRequest
import com.quavitec.read.a03.data.request.SportsRequest
import com.quavitec.read.a03.data.response.ImageListResponse
import com.quavitec.read.a03.data.response.InGameResponse
import com.quavitec.read.a03.data.response.SportsResponse
import com.quavitec.read.a03.util.ToastUtils

class SportsRepository {
    companion object {
        @JvmStatic
        fun getInstance(): SportsRepository = Holder.instance
    }

    private object Holder {
        val instance = SportsRepository()
    }

    /**
     * Read afresh on every access. It returns null when nothing is stored under cache_sport_data,
     * and otherwise a new object parsed from the stored JSON.
     */
    val cachedSports: SportsResponse? get() {
        val sportsJson = AppInitializer.getCache().getString("cache_sport_data") ?: return null
        return Gson()
            .fromJson(sportsJson, SportsResponse::class.java)
    }

    /**
     * Works like cachedSports, but over the cache_sport_image_data key written by fetchHomeImages.
     */
    val cachedImageList: ImageListResponse? get() {
        val imageListJson =
            AppInitializer.getCache().getString("cache_sport_image_data") ?: return null
        return Gson()
            .fromJson(imageListJson, ImageListResponse::class.java)
    }

    /**
     * Asks for type "1" sports for the login name from UserSession.
     */
    fun fetchSports(
        callbackSucceed: (sports: SportsResponse) -> Unit,
        callbackFail: () -> Unit
    ) {
        val sportsRequest = SportsRequest()
        sportsRequest.loginName = UserSession.getLoginName()
        sportsRequest.type = "1"
        ApiClient.instance.service.querySports(sportsRequest)
            .compose(SchedulerTransformers.applySchedulers())
            .subscribe(object : ApiObserver<SportsResponse>() {
                override fun onSuccess(data: SportsResponse) {
                    // Keep the latest response for getCachedSports()
                    AppInitializer.getCache()
                        .put("cache_sport_data", Gson().toJson(data))
                    callbackSucceed(data)
                }

                override fun onFailure(data: SportsResponse) {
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
     * Shows LoadingDialog for the given activity before the request. On success the callback runs
     * before the dialog is cancelled. Failures only toast, and there is no failure callback.
     */
    fun fetchInGame(
        activity: Activity,
        request: InGameRequest,
        callbackSucceed: (response: InGameResponse) -> Unit
    ) {
        LoadingDialog.show(activity)
        ApiClient.instance.service.enterGame(request)
            .compose(SchedulerTransformers.applySchedulers())
            .subscribe(object : ApiObserver<InGameResponse>() {
                override fun onSuccess(data: InGameResponse) {
                    callbackSucceed(data)
                    LoadingDialog.cancel()
                }

                override fun onFailure(data: InGameResponse) {
                    ToastUtils.showToastShort(data.head?.errMsg ?: "")
                    LoadingDialog.cancel()
                }

                override fun onError(code: Int, apiErrorModel: ApiErrorModel) {
                    LoadingDialog.cancel()
                    showError(apiErrorModel)
                }
            })
    }

    fun fetchHomeImages(
        callbackSucceed: (image: MutableList<ImageListResponse.Image>) -> Unit
    ) {
        val imageListRequest = ImageListRequest()
        imageListRequest.imageGroups = "APP_HOME_TY_PIC"
        ApiClient.instance.service.queryImageList(imageListRequest)
            .compose(SchedulerTransformers.applySchedulers())
            .subscribe(object : ApiObserver<ImageListResponse>() {
                override fun onSuccess(data: ImageListResponse) {
                    // An empty or missing group returns without caching or calling back, so the
                    // previously cached image list stays.
                    if ((data.body?.imageGroups?.APP_HOME_TY_PIC?.size ?: 0) == 0) {
                        return
                    }
                    // Keep the latest response for getCachedImageList()
                    AppInitializer.getCache()
                        .put("cache_sport_image_data", Gson().toJson(data))
                    // The check above already returned on a null or empty group, so the !! here
                    // sees a list with at least one image.
                    callbackSucceed(data.body?.imageGroups?.APP_HOME_TY_PIC!!)
                }

                // Failures and errors only toast. The caller gets no callback, and the cached
                // image list is left as it was.
                override fun onFailure(data: ImageListResponse) {
                    ToastUtils.showToastShort(data.head?.errMsg ?: "")
                }

                override fun onError(code: Int, apiErrorModel: ApiErrorModel) {
                    showError(apiErrorModel)
                }
            })
    }

    private fun showError(apiErrorModel: ApiErrorModel) {
        if (!TextUtils.isEmpty(apiErrorModel.message)) {
            ToastUtils.showToastShort(apiErrorModel.message)
        }
    }
}
