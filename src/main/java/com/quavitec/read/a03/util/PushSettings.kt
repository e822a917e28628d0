package com.quavitec.read.a03.util

import com.quavitec.read.a03.R

/** What the push SDK is started with: the app's key and channel, and the notification icon. */
data class PushSettings(
    val appKey: String = "YOUR_PUSH_APP_KEY",
    val channel: String = "a03",
    val notificationIcon: Int = R.mipmap.ic_launcher,
)
