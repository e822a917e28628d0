/*
 * Each range's level is held as a raw string, empty by default, rather than as an object.
 */
package com.quavitec.read.a03.data.response

/** The quick-charge coin ranges; each [Scope.level] is a LevelObj in JSON. */
class QueryScopeOfCoinResponse : BaseResponseObject() {
    var body: Body? = null

    class Body {
        var data: List<Scope>? = null
    }

    class Scope {
        var level: String = ""
    }
}
