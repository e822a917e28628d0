/*
 * Response body mapping string keys to GameFlag entries: flag, game code, maintenance begin and
 * end dates, transfer flag.
 */
package com.quavitec.read.a03.data.response

class QueryGameResponse : BaseResponseObject() {

    var body: Map<String, GameFlag>? = null

    data class GameFlag(
            var flag: Int,
            var gameCode: String,
            var maintainBeginDate: String,
            var maintainEndDate: String,
            var transferFlag: Int
    )
}
