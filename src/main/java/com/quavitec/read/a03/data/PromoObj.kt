/*
 * Holds one promotion entry as thirteen mutable non-null Strings, dates and flags included;
 * data-class equality and copy cover every field.
 */
package com.quavitec.read.a03.data

data class PromoObj (
        var abstractText: String,
        var beginDate: String,
        var configId: String,
        var endDate: String,
        var imgTip: String,
        var imgUrl: String,
        var isTop: String,
        var linkUrl: String,
        var promoCode: String,
        var promoFlag: String,
        var promoKind: String,
        var title: String,
        var defaultValue: String
)
