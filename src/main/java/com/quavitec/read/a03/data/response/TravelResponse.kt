/*
 * Response model whose body is a nullable integer, null until assigned.
 */
package com.quavitec.read.a03.data.response

class TravelResponse : BaseResponseObject() {
    var body : Int? = null
}
