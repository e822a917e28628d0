/*
 * The body is a single nullable Int, not a nested object, and starts as null.
 */
package com.quavitec.read.a03.data.response

class VipVisitResponse : BaseResponseObject() {
    var body: Int? = null
}
