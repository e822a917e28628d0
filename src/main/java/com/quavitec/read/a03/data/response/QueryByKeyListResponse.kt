/*
 * Body and its title list start empty rather than null, while each tag's four fields are nullable.
 */
package com.quavitec.read.a03.data.response

/** The article tags (catalogue key "title"). */
class QueryByKeyListResponse : BaseResponseObject() {
    var body: Body = Body()

    class Body {
        var title: List<TitleObj> = emptyList()
    }

    class TitleObj(var articleType: Int?, var id: Int?, var sort: Int?, var tagName: String?)
}
