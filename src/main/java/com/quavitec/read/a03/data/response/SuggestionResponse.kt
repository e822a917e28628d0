/*
 * Response model whose body is a single nullable string, null until assigned.
 */
package com.quavitec.read.a03.data.response

class SuggestionResponse : BaseResponseObject() {
    var body:String? = null
}
