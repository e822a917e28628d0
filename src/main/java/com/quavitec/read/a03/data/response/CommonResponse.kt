/*
 * Response whose body is an Int, inferred from its default of 0.
 */
package com.quavitec.read.a03.data.response

class CommonResponse : BaseResponseObject() {

    var body = 0
}
