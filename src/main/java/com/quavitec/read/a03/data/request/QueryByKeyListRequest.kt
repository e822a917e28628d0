/*
 * Sends no login name; keys starts as an empty mutable list to add names to.
 */
package com.quavitec.read.a03.data.request

/** Asks for the catalogue lists named by [keys]. */
class QueryByKeyListRequest : BaseRequestObject() {
    var keys: MutableList<String> = mutableListOf()
}
