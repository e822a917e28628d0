/*
 * Names the article whose read count is updated; articleId starts at -1 until set.
 */
package com.quavitec.read.a03.data.request

class UpdateReadNumRequest : BaseRequestObject() {

    // 文章Id
    var articleId: Int? = -1

}
