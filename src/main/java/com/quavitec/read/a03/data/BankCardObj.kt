/*
 * Plain holder of one bound account's fields, all nullable and null until set.
 */
package com.quavitec.read.a03.data

/** A bank card or wallet bound to the account; a wallet's type is "BTC" and its number the address. */
class BankCardObj {
    var accountId: String? = null
    var accountNo: String? = null
    var accountType: String? = null
    var bankName: String? = null
    var bankIcon: String? = null
}
