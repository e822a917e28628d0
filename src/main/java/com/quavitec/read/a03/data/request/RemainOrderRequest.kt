/*
 * Carries a login name, a type and a referenceId, all null until set.
 */
package com.quavitec.read.a03.data.request

class RemainOrderRequest : BaseRequestObject() {
    //用户名
    var loginName: String? = null

    var type: Int? = null

    var referenceId: String? = null

}
