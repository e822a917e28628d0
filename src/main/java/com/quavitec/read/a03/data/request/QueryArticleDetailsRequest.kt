/*
 * Identifies one article by articleId, which stays null until set.
 */
package com.quavitec.read.a03.data.request

class QueryArticleDetailsRequest : BaseRequestObject() {
    // 文章Id
    var articleId: Int? = null

}
