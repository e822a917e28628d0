package com.quavitec.read.a03.data

/** A game platform's wallet and its balance. */
data class PlatformObj(var platformName: String?, var balance: String?)
