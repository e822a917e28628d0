/*
 * Response model whose nullable body is of the CommonLoginBody type.
 */
package com.quavitec.read.a03.data.response

class UserNameLoginResponse :BaseResponseObject(){
    var body: CommonLoginBody? = null
}
