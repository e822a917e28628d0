/*
 * Reads device fields from Build and from secure settings, answering "" when a field is absent so
 * that requests always get text.
 */
package com.quavitec.read.a03.util

import android.annotation.SuppressLint
import android.os.Build
import android.provider.Settings
import com.quavitec.read.a03.MyApplication

/** The device as the statistics and H5 requests describe it. */
object DeviceInfoUtil {
    fun type(): String = "Android"

    fun osVersion(): String = Build.VERSION.RELEASE ?: ""

    fun brand(): String = Build.BRAND ?: ""

    fun model(): String = Build.MODEL ?: ""

    @SuppressLint("HardwareIds")
    fun deviceId(): String =
        Settings.Secure.getString(MyApplication.context().contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
