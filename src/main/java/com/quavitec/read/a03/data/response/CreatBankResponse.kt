/*
 * Response whose nullable body holds one realName string with a default.
 */
package com.quavitec.read.a03.data.response

class CreatBankResponse : BaseResponseObject() {
    var body: Body? = null
    data class Body(var realName: String = "")
}
