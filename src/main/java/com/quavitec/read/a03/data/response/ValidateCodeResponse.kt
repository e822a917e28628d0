/*
 * Response type with a replaceable Data body whose three String fields start as null.
 */
package com.quavitec.read.a03.data.response

class ValidateCodeResponse : BaseResponseObject() {
    var body: Data = Data()

    class Data {
        var logingName: String? = null
        var mobileNo: String? = null
        var validateId:String? = null
    }
}
