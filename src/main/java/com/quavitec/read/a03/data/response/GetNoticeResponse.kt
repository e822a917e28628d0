/*
 * pageNo and totalPage are boxed and may be null, so check them before paging. flag is a String,
 * so compare it with "0" or "1", not with numbers.
 */
package com.quavitec.read.a03.data.response

/** One page of notices or letters; a [NoticeObj.flag] of "0" is unread, "1" read. */
class GetNoticeResponse : BaseResponseObject() {
    var body: Body? = null

    class Body {
        var data: MutableList<NoticeObj>? = null
        var pageNo: Int? = null
        var totalPage: Int? = null
    }

    class NoticeObj {
        var id: Int? = null
        var title: String? = null
        var content: String? = null
        var createDate: String? = null
        var publishDate: String? = null
        var flag: String? = null
    }
}
