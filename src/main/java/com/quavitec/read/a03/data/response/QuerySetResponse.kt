/*
 * Nullable body holding three Int notice settings: capital, promotion and security.
 */
package com.quavitec.read.a03.data.response

class QuerySetResponse : BaseResponseObject() {
    var body: Body? = null

    data class Body(
        var capitalNotice: Int,
        var promotionNotice: Int,
        var securityNotice: Int
    )
}
