/*
 * Card lookup keyed by a bank card number, null until assigned.
 */
package com.quavitec.read.a03.data.request

/**
 * 银行卡信息
 */
class GetByCardBinRequest : BaseRequestObject() {
    var bankCardNo: String? = null
}
