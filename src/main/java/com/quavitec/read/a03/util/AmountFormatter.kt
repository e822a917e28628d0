/*
 * Gathers helpers that read the application context and keep almost no state. Only two things last
 * between calls: the time of the last click that isFastClick accepted, and the start times that
 * startStatistic stores for endStatistic. Every amount entry point ends in the BigDecimal
 * formatAmount, so all of them round half up and group digits the same way. Times are formatted in
 * the Chinese locale and the device's default time zone. Both statistics helpers report to the
 * same app reporter that EventTracker uses.
 */
package com.quavitec.read.a03.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.SystemClock
import android.support.v4.app.FragmentManager
import android.telephony.TelephonyManager
import android.text.InputFilter
import android.util.Base64
import android.widget.EditText
import com.lornetec.live800lib.ui.activity.LIVChatActivity
import com.quavitec.read.a03.MyApplication
import com.quavitec.read.a03.view.CommonDialog
import com.valvonex.skynet.statistics.Statistics
import java.math.BigDecimal
import java.math.RoundingMode
import java.security.MessageDigest
import java.text.DecimalFormat
import java.util.Calendar
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

/**
 * The app's small rules: texts the requests carry (times, the network, the carrier), amounts as
 * screens show them, input checks, click guards, the customer-service entry and timed statistics.
 */
object AmountFormatter {
    /** The carrier's name, or "" without a SIM. */
    fun isp(): String =
        (MyApplication.context().getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkOperatorName ?: ""

    /** "wifi", "mobile" or "none". */
    fun network(): String {
        val cm = MyApplication.context().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // A missing service and an active network with no capabilities both answer "none".
        val caps = cm?.getNetworkCapabilities(cm.activeNetwork) ?: return "none"
        // Wi-Fi is tested first, so a network that reports both transports counts as "wifi";
        // Ethernet and any other transport answer "none".
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "mobile"
            else -> "none"
        }
    }

    /**
     * The current time to the second, on a 24-hour clock, in the same default zone that timeZoneId
     * names.
     */
    fun eventTime(): String = formatDateTime("yyyy-MM-dd HH:mm:ss")

    fun timeZoneId(): String = TimeZone.getDefault().id

    /** 16 random hex digits. */
    fun randomStr(): String = UUID.randomUUID().toString().replace("-", "").substring(0, 16)

    /** Now, in [pattern]. */
    fun formatDateTime(pattern: String): String = SimpleDateFormat(pattern, Locale.CHINA).format(Date())

    // Amounts.

    /** [amount] with thousands separators and two decimals, rounded half up: 1234.565 -> "1,234.57". */
    fun formatAmount(amount: BigDecimal?): String =
        DecimalFormat("#,##0.00").format((amount ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP))

    /** A typed or served amount text, as [formatAmount]; "0.00" for a text that is no number. */
    fun formatAmount(amount: String?): String = formatAmount(amount?.trim()?.replace(",", "")?.toBigDecimalOrNull())

    /**
     * Aliases; a text argument goes through the String overload, so "1,234.5" gives "1,234.50" and
     * "abc" gives "0.00".
     */
    fun format(amount: String?): String = formatAmount(amount)
    fun format(amount: BigDecimal?): String = formatAmount(amount)

    /** "¥" and the amount. */
    fun formatCurrency(amount: String?): String = "¥" + formatAmount(amount)

    /** Points: whole numbers with thousands separators (rounded down): "12345.9" -> "12,345". */
    fun formatIntegral(points: String?): String =
        DecimalFormat("#,##0").format((points?.trim()?.toBigDecimalOrNull() ?: BigDecimal.ZERO).setScale(0, RoundingMode.DOWN))

    // Dates.

    /** [date] less [days] days. */
    fun subtractDays(date: Date, days: Int): Date =
        Calendar.getInstance().apply { time = date; add(Calendar.DAY_OF_YEAR, -days) }.time

    // Input checks.

    /** Whether [text] is all Chinese characters (and not empty). */
    fun isChinese(text: String?): Boolean = !text.isNullOrEmpty() && text.all { it in '\u4e00'..'\u9fa5' }

    /** A person's real name: 2 to 15 Chinese characters, parts of a foreign name joined by "·". */
    fun isValidName(name: String?): Boolean =
        name != null && Regex("^[\u4e00-\u9fa5]+(·[\u4e00-\u9fa5]+)*$").matches(name) && name.length in 2..15

    /** A user name: 6 to 11 letters or digits, starting with a letter; [toast] says why not. */
    fun isValidUsername(name: String?, toast: Boolean): Boolean {
        // One ASCII letter followed by 5 to 10 ASCII letters or digits makes 6 to 11 characters in
        // all: "a12345" passes, while "1abcde" and "abc" fail.
        val valid = name != null && Regex("^[a-zA-Z][a-zA-Z0-9]{5,10}$").matches(name)
        // Null or empty input gets the enter-a-name prompt and anything else gets the format rule;
        // when toast is false nothing is shown.
        if (!valid && toast) ToastUtils.show(if (name.isNullOrEmpty()) "请输入用户名" else "用户名须为6-11位字母或数字，以字母开头")
        return valid
    }

    /** Keeps [editText] to at most [maxLength] characters. */
    fun limit(editText: EditText, maxLength: Int) {
        // Replaces every filter the field already had, so filters set earlier stop applying.
        editText.filters = arrayOf(InputFilter.LengthFilter(maxLength))
    }

    // Clicks.

    private const val CLICK_GAP_MS = 800L
    /**
     * The elapsed time of the last click that was let through, 0 before any click; it is shared
     * across all screens, so a click on one screen can be ignored because of a click on another.
     */
    private var lastClick = 0L

    /** Whether this click follows the last one within 0.8 s (and should be ignored). */
    fun isFastClick(): Boolean {
        // Elapsed realtime keeps counting through sleep and is not moved by changes to the wall
        // clock.
        val now = SystemClock.elapsedRealtime()
        // A clock behind the last click (a host that restarts it) starts afresh instead of ignoring every click.
        val fast = lastClick != 0L && now - lastClick in 0 until CLICK_GAP_MS
        // Only accepted clicks move the mark: taps at 1000, 1300, 1600 and 1900 ms let through
        // only 1000 and 1900.
        if (!fast) lastClick = now
        return fast
    }

    // Hashing and images.

    /** The MD5 of [text] (UTF-8) in lower-case hex. */
    fun hashString(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    /** A Base64 picture (with or without a "data:image/...;base64," prefix); null if unreadable. */
    fun decodeImage(base64: String?): Bitmap? {
        if (base64.isNullOrEmpty()) return null
        return try {
            // The prefix is optional because substringAfter returns the whole text when "base64,"
            // is absent.
            val bytes = Base64.decode(base64.substringAfter("base64,"), Base64.DEFAULT)
            // Bytes that are not a picture give null, and that null becomes the result.
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } catch (e: IllegalArgumentException) {
            // Malformed Base64 also answers null instead of throwing.
            null
        }
    }

    // Customer service.

    /** Opens the customer-service chat for the signed-in user (a guest chat when signed out), on the chat [address] given (the VIP quick recharge's). */
    fun openCustomerService(context: Context, address: String? = null) {
        // The customer id and login name are read from the stored session on every call.
        val intent = Intent(context, LIVChatActivity::class.java)
            .putExtra(LIVChatActivity.EXTRA_USER_ACCOUNT, UserSession.getCustomerId())
            .putExtra(LIVChatActivity.EXTRA_USER_NAME, UserSession.getLoginName())
        // The address is passed as the intent's data URI.
        if (address != null) intent.data = Uri.parse(address)
        // A non-Activity context, such as the application, can start an activity only in a new
        // task.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun contactService(context: Context) = openCustomerService(context)

    /** Shows the CommonDialog of [type] (4: the not-logged-in dialog). */
    fun showDialog(fragmentManager: FragmentManager, type: Int) {
        val dialog = CommonDialog()
        // The dialog kind is handed over as the "type" argument before the dialog is shown.
        dialog.arguments = Bundle().apply { putInt("type", type) }
        dialog.show(fragmentManager, "dialog")
    }

    // Timed statistics.

    private val started = HashMap<String, Long>()

    /** Reports [name] as a visit and starts its clock. */
    fun startStatistic(name: String) {
        // Starting the same name again before it ends overwrites the earlier start time.
        started[name] = SystemClock.elapsedRealtime()
        // The visit is logged at once; the duration is logged separately by endStatistic.
        EventTracker.track(name)
    }

    /** Reports how long (ms) [name] took since [startStatistic]; nothing without a start. */
    fun endStatistic(name: String) {
        // The start is removed here, so a second end without a new start reports nothing.
        val start = started.remove(name) ?: return
        // A start at 10000 ms and an end at 12500 ms give "2500".
        val ms = (SystemClock.elapsedRealtime() - start).toString()
        // Uses the same event fields as EventTracker.track, plus the duration text under
        // "duration".
        Statistics.getAppReporter().logEventWithMap(name, "访问", "其他", "其他指标", "访问", mapOf("duration" to ms))
    }
}
