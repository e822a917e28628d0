/*
 * Response model whose nullable boolean body can be set only inside this class.
 */
package com.quavitec.read.a03.data.response

class UpdateFavoriteResponse : BaseResponseObject() {
    var body: Boolean? = null
        private set
}
