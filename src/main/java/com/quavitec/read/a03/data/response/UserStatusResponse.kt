/*
 * Holds a Body whose two nullable Int fields both start at 0.
 */
package com.quavitec.read.a03.data.response

class UserStatusResponse: BaseResponseObject(){

    var body:Body = Body()

    class Body{

        var myGetStuats: Int? = 0


        var friendGetStuats: Int? = 0
    }
}
