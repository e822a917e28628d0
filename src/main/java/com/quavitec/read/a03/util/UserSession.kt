/*
 * Keeps the user's identity and the profile the server sent as entries in the "user_session"
 * preferences, so they survive restarts. The run id, the device profile and the game-screen flags
 * live only in memory and reset with the process. Writes use apply, so a read right after a set
 * already sees the new value while the disk write finishes later. getLoginStatus, getLoginType and
 * getUserType all derive from the token, so clearing the token alone signs the user out in every
 * check. Keys and request codes that screens share are kept here as constants and fixed getters.
 */
package com.quavitec.read.a03.util

import android.content.Context
import android.content.SharedPreferences
import com.quavitec.read.a03.MyApplication
import com.quavitec.read.a03.R
import com.quavitec.read.a03.data.response.GetDeviceIdResponse
import com.quavitec.read.a03.database.DatabaseInitializer
import java.util.UUID

/**
 * The user's session, one for the whole app. Who is signed in and what the server told about them
 * (token, login name, customer id, login type, profile fields) is kept in the app's
 * SharedPreferences, so it survives a restart; the game screens' display flags live in memory.
 *
 * Login type: 0 signed out, 1 trial account, 2 real account. A user without a token counts as
 * signed out whatever type was stored.
 */
object UserSession {

    /** The same session, for callers that write `UserSession.instance`. */
    val instance: UserSession
        get() = this

    /**
     * Fetched on every access; within a process the system returns the same instance for the same
     * name, so no stale copy is kept.
     */
    private val prefs: SharedPreferences
        get() = MyApplication.context().getSharedPreferences("user_session", Context.MODE_PRIVATE)

    /**
     * A missing text key reads as null.
     */
    private fun string(key: String): String? = prefs.getString(key, null)

    /**
     * A missing number reads as 0, which means signed out for the login type and none for levels
     * and days.
     */
    private fun int(key: String): Int = prefs.getInt(key, 0)

    /**
     * apply changes memory at once and writes to disk later; a null string removes the key.
     */
    private fun put(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    private fun put(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    private fun put(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    // Who is signed in.

    fun getToken(): String? = string("token")

    fun setToken(token: String?) = put("token", token)

    fun getLoginName(): String? = string("loginName")

    fun loginName(): String? = getLoginName()

    /** The login name is the user name that screens show and share. */
    fun getUsername(): String? = getLoginName()

    /**
     * getLoginName, loginName and getUsername all read back this value.
     */
    fun setLoginName(loginName: String?) = put("loginName", loginName)

    fun getCustomerId(): String? = string("customerId")

    fun setCustomerId(customerId: String?) = put("customerId", customerId)

    /** The customer id, as the chat links name it. */
    val userId: String?
        get() = getCustomerId()

    /**
     * An empty token with a stored type of 2 still gives 0.
     */
    fun getLoginType(): Int = if (getToken().isNullOrEmpty()) 0 else int("loginType")

    /**
     * The type stays stored after sign-out but is read only while a token exists.
     */
    fun setLoginType(loginType: Int) = put("loginType", loginType)

    /** 1 while a user is signed in, 0 otherwise. */
    fun getLoginStatus(): Int = if (getToken().isNullOrEmpty()) 0 else 1

    fun loginStatus(): Int = getLoginStatus()

    fun getLoginState(): Int = getLoginStatus()

    /** 1 for a real account, 0 for a trial account or nobody signed in. */
    fun getUserType(): Int = if (getLoginType() == 2) 1 else 0

    fun getAccountType(): Int = getUserType()

    fun lastLoginDate(): String? = string("loginDate")

    fun setLoginDate(date: String?) = put("loginDate", date)

    fun createdDate(): String? = string("registerDate")

    fun setRegisterDate(date: String?) = put("registerDate", date)

    // What the server told about the user.

    fun realName(): String? = string("realName")

    fun setRealName(realName: String?) = put("realName", realName)

    fun getBindPhone(): String? = string("mobileNo")

    fun setMobileNo(mobileNo: String?) = put("mobileNo", mobileNo)

    fun setMoblieNoBind(bound: Boolean) = put("mobileNoBind", bound)

    fun getStarLevel(): Int = int("starLevel")

    /**
     * level and getStarLevel read this value, which is 0 before it is set.
     */
    fun setStarLevel(level: Int) = put("starLevel", level)

    /** The VIP (star) level. */
    val level: Int
        get() = getStarLevel()

    fun getDepositLevel(): Int = int("depositLevel")

    fun setDepositLevel(level: Int) = put("depositLevel", level)

    fun setCardCount(count: Int) = put("cardCount", count)

    fun getUserPicture(): String? = string("userPicture")

    fun getVipState(): Int = int("vipState")

    fun getChargeType(): Int = int("chargeType")

    fun webToken(): String? = string("webToken")

    /**
     * PhoneUtils.encryptPassword reads this key; while it is absent, passwords are sent as typed.
     */
    fun publicKey(): String? = string("publicKey")

    private var deviceInfo: GetDeviceIdResponse? = null

    /** The device profile the server keeps for this install, once fetched; null before. */
    fun deviceInfo(): GetDeviceIdResponse? = deviceInfo

    fun setHasDynamicData(has: Boolean) = put("hasDynamicData", has)

    fun getPromoDay(): Int = int("promoDay")

    fun setPromoDay(day: Int) = put("promoDay", day)

    // The install and this run.

    /** The comment of the installed APK: the agent (parent) code it was built for. */
    fun setApkComment(comment: String) = put("apkComment", comment)

    /**
     * The agent code stored by setApkComment, or "" before one is stored.
     */
    fun palcode(): String = string("apkComment") ?: ""

    /**
     * Created when the object is first used, so it is fixed for the whole process and new after
     * every restart.
     */
    private val runId = UUID.randomUUID().toString()

    /** One id per run of the app. */
    fun sessionId(): String = runId

    /**
     * The API domain: the JVM property api_domain when set, else the one picked in the domain
     * picker (DatabaseInitializer), else the setting R.string.api_domain.
     */
    fun domainName(): String = System.getProperty("api_domain") ?: DatabaseInitializer.getUrlData()?.url
        ?: MyApplication.context().getString(R.string.api_domain)

    // Keys the screens share, and the article types they ask for (null: every type).

    const val orderKey = "order"

    /**
     * The constants and their getters give Kotlin and Java callers the same text.
     */
    fun getOrderKey(): String = orderKey

    fun orderKey(): String = orderKey

    const val orderDetailKey = "order_detail"

    fun getOrderDetailKey(): String = orderDetailKey

    fun tabOrderKey(): String = "game_tab_order"

    fun getPayLinesKey(): String = "game_search_pay_lines"

    fun getPlatformKey(): String = "game_search_platforms"

    fun getSearchRequestCode(): Int = 1001

    fun defaultLinkSuffix(): String = ""

    fun articleType(): Int? = null

    // How the game screens are shown (this run only).

    var isLandscape = false

    /** 0 portrait, 1 landscape. */
    fun getOrientation(): Int = if (isLandscape) 1 else 0

    /** The bottom navigation may hide while a game runs in landscape. */
    fun canHideNavigation(): Boolean = isLandscape

    /**
     * Kept only in memory, like the other display flags, so it resets on restart.
     */
    private var agPageActive = false

    /** While the AG page is active, the games tab keeps its action bar hidden. */
    fun isAgPageActive(): Boolean = agPageActive

    fun setAgPageActive(active: Boolean) {
        agPageActive = active
    }

    private var rotationAllowed = true

    fun setRotationAllowed(allowed: Boolean) {
        rotationAllowed = allowed
    }

    /** Nonzero while a game was entered and should be entered again on return. */
    var gameStatus = 0
}
