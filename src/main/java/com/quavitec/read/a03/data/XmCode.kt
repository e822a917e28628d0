/*
 * Immutable triple of strings; the rate is held as text.
 */
package com.quavitec.read.a03.data

data class XmCode(
        val xmName: String,
        val xmRate: String,
        val xmType: String
)
