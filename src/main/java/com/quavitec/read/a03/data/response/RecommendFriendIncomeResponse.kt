/*
 * Referral income result: body is non-null and starts empty, and each of its string fields starts
 * null.
 */
package com.quavitec.read.a03.data.response

class RecommendFriendIncomeResponse : BaseResponseObject() {

    var body: Body = Body()

    class Body {

        var betAmount: String? = null


        var commissionAmount: String? = null


        var newCustCount: String? = null


        var parentLoginName: String? = null
    }
}
