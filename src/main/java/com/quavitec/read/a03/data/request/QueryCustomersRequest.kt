/*
 * Looks up customers by referralCode, which stays null until set.
 */
package com.quavitec.read.a03.data.request

class QueryCustomersRequest : BaseRequestObject() {
    //推广码
    var referralCode: String? = null

}
