/*
 * pageNo and totalPage are boxed and may be null. Once both are known, paging can stop when pageNo
 * reaches totalPage, for example page 3 of 3.
 */
package com.quavitec.read.a03.data.response

import com.quavitec.read.a03.data.OderObject

/** One page of the user's records (orders, bets, transfers). */
class OrderRecordResponse : BaseResponseObject() {
    var body: Body? = null

    class Body {
        var data: MutableList<OderObject>? = null
        var pageNo: Int? = null
        var totalPage: Int? = null
    }
}
