/*
 * Response whose nullable body holds non-null success, code and data values.
 */
package com.quavitec.read.a03.data.response

class CoverPointResponse : BaseResponseObject() {

    var body: Body? = null

    data class Body(var success: Boolean, var code: Int, var data: String)

}
