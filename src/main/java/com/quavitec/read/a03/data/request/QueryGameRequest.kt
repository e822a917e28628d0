/*
 * Names one game by gameCode, which stays null until set.
 */
package com.quavitec.read.a03.data.request

class QueryGameRequest : BaseRequestObject() {

    // 游戏Code
    var gameCode: String? = null

}
