/*
 * Response model whose body is never null and starts with an empty picture list.
 */
package com.quavitec.read.a03.data.response

class SportsPicturesResponse : BaseResponseObject(){
    val body = Body()
    class Body{
        var sportsPictures:List<SportsPicturesObj> = ArrayList()
    }
    data class SportsPicturesObj(var imgUrl:String)
}
