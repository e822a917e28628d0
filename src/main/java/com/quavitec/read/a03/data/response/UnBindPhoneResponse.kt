/*
 * Response model with a nullable body holding a message id and a nullable list of string-keyed
 * maps.
 */
package com.quavitec.read.a03.data.response

class UnBindPhoneResponse : BaseResponseObject()
{
    var body: Body? = null

    class Body
    {
        var messageId: String? = null
        var samePhoneLoginNames: ArrayList<Map<String, Any>>? = null
    }
}
