/*
 * Selects an article list by articleType, one of four codes.
 */
package com.quavitec.read.a03.data.request

class QueryArticleRequest : BaseRequestObject() {

    // （1、最新活动 2、最新优惠， 3、网站公告，4、游戏公告）
    var articleType: Int? = null

}
