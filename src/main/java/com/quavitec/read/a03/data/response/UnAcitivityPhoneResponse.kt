/*
 * Response model whose body starts non-null and holds a nullable login name.
 */
package com.quavitec.read.a03.data.response

class UnAcitivityPhoneResponse :BaseResponseObject(){
    var body = Body()
    class Body{
        var loginName :String? = null
    }
}
