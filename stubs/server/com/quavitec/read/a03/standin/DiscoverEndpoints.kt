/*
 * Endpoints of the platform's server stand-in for the discover tab: the article tags (queryByKeyList
 * "title"), the article list, an article's content and its read count. Tags and articles come
 * from platform-seed.json; a read raises the article's readNum there.
 */
package com.quavitec.read.a03.standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject

object DiscoverEndpoints {
    val routes: Map<String, Handler> = mapOf(
        "a03/queryByKeyList" to ::byKeys,
        "a03/article/queryArticles" to ::articles,
        "a03/article/queryArticleDetails" to ::details,
        "a03/article/updateReadNum" to ::updateReadNum,
    )

    /** The seed's articles (their readNum is the stand-in's state). */
    val seedArticles: List<JsonObject> get() = Platform.seed.getAsJsonArray("articles").map { it.asJsonObject }

    fun article(articleId: Int?): JsonObject =
        seedArticles.firstOrNull { it.get("articleId").asInt == articleId } ?: throw PlatformError("GW_800601", "文章不存在")

    /** The catalogue lists asked for; the tags are the list "title". Without keys it is the betting limit (FriendsEndpoints). */
    private fun byKeys(call: Call): Any {
        if (!call.json.has("keys")) return FriendsEndpoints.limit(call)
        val keys = call.json.getAsJsonArray("keys")?.map { it.asString }.orEmpty()
        val byKey = Platform.seed.getAsJsonObject("byKey")?.entrySet().orEmpty().filter { it.key in keys }.associate { it.key to it.value }
        return byKey + if ("title" in keys) mapOf("title" to Platform.seed.getAsJsonArray("articleTags")) else emptyMap()
    }

    /** The articles of the asked articleType (all for none), without their content. */
    private fun articles(call: Call): Any {
        val type = call.int("articleType")
        val list = JsonArray()
        seedArticles.filter { type == null || it.get("articleType").asInt == type }
            .forEach { list.add(it.deepCopy().apply { remove("articleContent") }) }
        return list
    }

    private fun details(call: Call): Any {
        val article = article(call.int("articleId"))
        return mapOf("articleId" to article.get("articleId").asInt, "articleContent" to article.get("articleContent")?.asString)
    }

    /** One more read; the platform words this success "操作成功" and answers the new count. */
    private fun updateReadNum(call: Call): Any {
        val article = article(call.int("articleId"))
        val count = synchronized(this) {
            (article.get("readNum").asInt + 1).also { article.addProperty("readNum", it) }
        }
        return TopLevel(mapOf("head" to mapOf("errCode" to "0000", "errMsg" to "操作成功"), "body" to count))
    }
}
