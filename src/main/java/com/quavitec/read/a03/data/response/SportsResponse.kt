/*
 * Response model whose body is a nullable list of matches, each with competition, time and two
 * teams.
 */
package com.quavitec.read.a03.data.response

class SportsResponse:BaseResponseObject() {
    /**
     * Only this class can set it, so outside code can read it but not replace it.
     */
    var body: List<SportsObj>? = null
        private set

    data class SportsObj(
         var  competition:String?,
         var  id:String?,
         var  matchTime:String?,
         var  team1:String?,
         var  team1Id:String?,
         var  team1Url:String?,
         var  team2:String?,
         var  team2Id:String?,
         var  team2Url:String?

    )
}
