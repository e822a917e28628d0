/*
 * body and both of its fields are nullable, and articleId is a boxed Int.
 */
package com.quavitec.read.a03.data.response

/** An article's content (HTML). */
class QueryArticleDetailsResponse : BaseResponseObject() {
    var body: Body? = null

    class Body {
        var articleId: Int? = null
        var articleContent: String? = null
    }
}
