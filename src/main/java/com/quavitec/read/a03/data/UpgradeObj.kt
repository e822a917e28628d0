/*
 * Holds an appDownUrl and versionCode as Strings, beside Int flag and versionId, with data-class
 * equality.
 */
package com.quavitec.read.a03.data

data class UpgradeObj(
    var appDownUrl: String,
    var versionCode: String,
    var flag: Int,
    var versionId: Int
)
