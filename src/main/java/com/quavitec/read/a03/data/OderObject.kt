/*
 * Holds one record as a flat set of mutable, non-nullable properties, with money amounts kept as
 * BigDecimal and most other values as strings.
 */
package com.quavitec.read.a03.data

import java.math.BigDecimal

/**
 * Equality, hashCode and copy cover every constructor property, and BigDecimal equality also
 * compares scale, so amounts of 1.0 and 1.00 make two records unequal.
 */
data class OderObject(
    var amount: BigDecimal,
    var betAmount: String,
    var flag: Int,
    var createDate: String,
    var title: String,
    var titleName: String,
    var flagDesc: String,
    var referenceId: String,
    var refrenceId: String,
    var loginName: String,
    var itemIcon: String,
    var accountNo: String,
    var bankName: String,
    var type: Int,
    var beginDate: String,
    var endDate: String,
    var typeIntegral: String,
    var platformName: String,
    var platformId: String,
    var integral: String,
    var integralCash: String,
    var srcAmount: BigDecimal,
    var destAmount: BigDecimal,
    var transCode: String,
    var createdTime: String,
    var changeType: String,
    var afterAmount: BigDecimal,
    var platformCode: String,
    var validBet: String
)
