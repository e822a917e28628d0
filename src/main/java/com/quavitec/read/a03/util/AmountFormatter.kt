package com.quavitec.read.a03.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import com.quavitec.read.a03.MyApplication
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

/** Texts the requests carry: times, the network and the carrier. */
object AmountFormatter {
    /** The carrier's name, or "" without a SIM. */
    fun isp(): String =
        (MyApplication.context().getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkOperatorName ?: ""

    /** "wifi", "mobile" or "none". */
    fun network(): String {
        val cm = MyApplication.context().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val caps = cm?.getNetworkCapabilities(cm.activeNetwork) ?: return "none"
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "mobile"
            else -> "none"
        }
    }

    fun eventTime(): String = formatDateTime("yyyy-MM-dd HH:mm:ss")

    fun timeZoneId(): String = TimeZone.getDefault().id

    /** 16 random hex digits. */
    fun randomStr(): String = UUID.randomUUID().toString().replace("-", "").substring(0, 16)

    /** Now, in [pattern]. */
    fun formatDateTime(pattern: String): String = SimpleDateFormat(pattern, Locale.CHINA).format(Date())
}
