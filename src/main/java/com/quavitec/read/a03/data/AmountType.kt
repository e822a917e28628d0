/*
 * Couples an integer fix value with a mutable list of amount strings.
 */
package com.quavitec.read.a03.data

data class AmountType(
    var fix: Int,
    var amounts: MutableList<String>
)
