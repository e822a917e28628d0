/*
 * Both body and its data list are nullable, so check each before reading the list.
 */
package com.quavitec.read.a03.data.response

import com.quavitec.read.a03.data.DynamicObj

/** The dynamic configs that matched. */
class DynamicResponse : BaseResponseObject() {
    var body: Body? = null

    class Body {
        var data: List<DynamicObj>? = null
    }
}
