/*
 * Carries a bank's name, code and icon, each of which may be null.
 */
package com.quavitec.read.a03.data

data class BankInfo(
    var bankName: String?,
    var bankCode: String?,
    var bankIcon: String?
)
