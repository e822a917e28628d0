/*
 * Carries a nullable list of ArticleObj as the reply's body.
 */
package com.quavitec.read.a03.data.response

import com.quavitec.read.a03.data.ArticleObj

/** The articles of the discover tab. */
class QueryArticleResponse : BaseResponseObject() {
    var body: List<ArticleObj>? = null
}
