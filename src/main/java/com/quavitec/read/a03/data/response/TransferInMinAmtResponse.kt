/*
 * Response model with a nullable string body that only this class can set.
 */
package com.quavitec.read.a03.data.response

class TransferInMinAmtResponse : BaseResponseObject() {
    var body: String? = null
        private set
}
