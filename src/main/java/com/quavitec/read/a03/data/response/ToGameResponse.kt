/*
 * Response model carrying a nullable string body that stays null until set.
 */
package com.quavitec.read.a03.data.response

class ToGameResponse:BaseResponseObject(){
    var body:String ?= null
}
