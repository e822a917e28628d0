/*
 * Response type with a fixed Body of nullable level, bet and description fields, all starting as
 * null.
 */
package com.quavitec.read.a03.data.response

class VipPremiumsReponse : BaseResponseObject() {

    val body: Body = Body()


    class Body {
        var nextLevelDesc: String? = null
        var currentLevelName: String? = null
        var nextLevelId: Int? = null
        var nextLevelName: String? = null
        var betCount: String? = null
        var WEEK_BET_COUNT: String? = null
        var completed: String? = null
        // Unlike the other bet fields, which are Strings, currentBet is a Float.
        var currentBet: Float? = null
        var currentLevelId: Int? = null
        var currentBetName: String? = null
    }

}
