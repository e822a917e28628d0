/*
 * Works out a quick-charge status code for the logged-in user through two chained requests, stores
 * it in SPUtils under QUICK_CHARGE_STATUS and passes it to the listener. checkQuickChargeStatus
 * sends the first query. Its callback either reports the switch status directly or, when the
 * status is 1, calls queryCoinScope. That callback then compares the configured level lists with
 * the user's star and deposit levels. The chargeModel field links the two steps. Codes reported
 * are 0 when the first query fails, 2 when the scope query fails or the user is out of range, 3
 * when in range, and otherwise the status the server returned.
 */
package com.quavitec.read.a03.activity.mvp.presenter

import android.app.Activity
import com.google.gson.Gson
import com.quavitec.read.a03.activity.mvp.MvpCallback
import com.quavitec.read.a03.activity.mvp.model.ChargeStatusModel
import com.quavitec.read.a03.api.ApiErrorModel
import com.quavitec.read.a03.util.UserSession
import com.quavitec.read.a03.data.LevelObj
import com.quavitec.read.a03.data.request.QueryScopeOfCoinRequest
import com.quavitec.read.a03.data.request.QueryquickChargeStatusRequest
import com.quavitec.read.a03.data.response.QueryScopeOfCoinResponse
import com.quavitec.read.a03.data.response.QueryquickChargeStatusResponse
import com.quavitec.read.a03.util.CacheStore
import com.quavitec.read.a03.util.LogUtil
import com.wangnan.library.util.SPUtils

/**
 * 快充状态检查器，负责检测快充开关和用户等级范围
 */
object QuickChargeChecker {

    /**
     * Log tag shared by every debug line here; it can be read from outside but only changed inside
     * this object.
     */
    var tag: String = "charge"
        private set
    /**
     * Holds the model between the switch query and the scope query. While it is null,
     * queryCoinScope sends nothing.
     */
    private var chargeModel: ChargeStatusModel? = null

    /**
     * With a null or empty token, no request is made and the listener is never called.
     */
    fun checkQuickChargeStatus(activity: Activity, listener: ChargeStatusListener?) {
        LogUtil.debug(tag, "准备获取快充开关是否打开")
        if (UserSession.getToken() != null && UserSession.getToken() != "") {
            val quickChargeStatusRequest = QueryquickChargeStatusRequest()
            quickChargeStatusRequest.inclExclusiveConfig800 = 1
            // Each call replaces the stored model, and queryCoinScope reuses this instance.
            chargeModel = ChargeStatusModel()
            chargeModel?.loadChargeStatus(quickChargeStatusRequest, activity, QuickChargeStatusCallback(activity, listener))
        }
    }

    class QuickChargeStatusCallback(private val activity: Activity, private val listener: ChargeStatusListener?) : MvpCallback<QueryquickChargeStatusResponse> {
        /**
         * onNext is handled the same way as onError: code 0 is stored and reported.
         */
        override fun onNext(data: QueryquickChargeStatusResponse) {
            LogUtil.debug(tag, "查询快充状态失败")
            SPUtils.putInt("QUICK_CHARGE_STATUS", 0, activity)
            listener?.onStatus(0)
        }

        override fun onError(model: ApiErrorModel) {
            LogUtil.debug(tag, "查询快充状态失败")
            SPUtils.putInt("QUICK_CHARGE_STATUS", 0, activity)
            listener?.onStatus(0)
        }

        override fun onStart() {

        }

        /**
         * Only the first exclusiveConfig800 entry counts. A null body or empty list stores nothing
         * and leaves the listener uncalled.
         */
        override fun onSuccess(data: QueryquickChargeStatusResponse) {
            if (data.body?.exclusiveConfig800 != null && data.body?.exclusiveConfig800!!.size > 0) {
                val status = data.body?.exclusiveConfig800!![0].status
                // Status 1 is stored here as well, and the scope callback later overwrites it with
                // 2 or 3.
                SPUtils.putInt("QUICK_CHARGE_STATUS", data.body?.exclusiveConfig800!![0].status, activity)
                if (status == 1) {
                    LogUtil.debug(tag, "查询快充状态成功，快充开关已打开")
                    queryCoinScope(activity, listener)
                    CacheStore.getInstance(activity).put("KEY_COIN_STATUS_LIST", Gson().toJson(data.body))
                } else {
                    LogUtil.debug(tag, "查询快充状态成功，快充开关已关闭")
                    // For example, status 0 is reported as 0. Status 1 never reaches the listener
                    // from this branch; it only gets the later 2 or 3.
                    listener?.onStatus(status)
                }
            }
        }

    }

    private fun queryCoinScope(activity: Activity, listener: ChargeStatusListener?) {
        LogUtil.debug(tag, "准备查询使用币商用户等级范围")
        val coinScopeRequest = QueryScopeOfCoinRequest()
        // The scope query always uses this fixed business code, whatever the caller passes.
        coinScopeRequest.bizCode = "CURRECY_MANAGE_LEVEL"
        if (chargeModel == null) {
            ChargeStatusModel()
        }
        chargeModel?.loadCoinScope(coinScopeRequest, activity, CoinScopeCallback(activity, listener))
    }

    class CoinScopeCallback(private val activity: Activity, private val listener: ChargeStatusListener?) : MvpCallback<QueryScopeOfCoinResponse> {
        /**
         * onNext counts as a failed scope query and reports 2, the same as out of range.
         */
        override fun onNext(data: QueryScopeOfCoinResponse) {
            LogUtil.debug(tag, "查询使用币商用户等级范围失败")
            SPUtils.putInt("QUICK_CHARGE_STATUS", 2, activity)
            listener?.onStatus(2)
        }

        override fun onError(model: ApiErrorModel) {
            LogUtil.debug(tag, "查询使用币商用户等级范围失败")
            SPUtils.putInt("QUICK_CHARGE_STATUS", 2, activity)
            listener?.onStatus(2)
        }

        override fun onStart() {
        }

        /**
         * An empty or missing data list ends the flow without storing a code or calling the
         * listener, even though the switch query already stored 1.
         */
        override fun onSuccess(data: QueryScopeOfCoinResponse) {
            if (data.body?.data != null && data.body?.data!!.size > 0) {
                val level = data.body?.data!![0].level
                val gson = Gson()
                // The level field is a JSON string that is parsed again. Gson throws on malformed
                // JSON, and that exception escapes this callback.
                val levelObj = gson.fromJson(level, LevelObj::class.java)
                val starLevel = levelObj.starLevel
                val depositLevel = levelObj.depositLevel
                LogUtil.debug(tag, "查询币商用户等级范围成功  满足范围：starLevel:" + starLevel + " depositLevel:" + depositLevel)
                LogUtil.debug(tag, "用户等级：starLevel:" + UserSession.getStarLevel() + " depositLevel:" + UserSession.getDepositLevel())
                // The whole scope body is cached before the range check, so it is saved whatever
                // the outcome.
                CacheStore.getInstance(activity).put("KEY_COIN_CONFIGS_STATUS_LIST", gson.toJson(data.body))
                // Both comma lists must name the user's level as one entry. For example, starLevel
                // "1,2,3" accepts star level 2, "10,12" not 1. A result of 3 means in range and 2 means not.
                if (starLevel.split(",").map { it.trim() }.contains(UserSession.getStarLevel().toString()) && depositLevel.split(",").map { it.trim() }.contains(UserSession.getDepositLevel().toString())) {
                    LogUtil.debug(tag, "满足币商充值用户等级范围")
                    SPUtils.putInt("QUICK_CHARGE_STATUS", 3, activity)
                    listener?.onStatus(3)
                } else {
                    LogUtil.debug(tag, "不满足币商充值用户等级范围")
                    SPUtils.putInt("QUICK_CHARGE_STATUS", 2, activity)
                    listener?.onStatus(2)
                }
            }
        }

    }

    interface ChargeStatusListener {
        fun onStatus(status: Int)
    }
}
