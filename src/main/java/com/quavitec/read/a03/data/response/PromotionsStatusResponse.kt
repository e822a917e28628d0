/*
 * Gson fills the private body and the Body vals through their @SerializedName keys. Because the
 * vals are named get..., Java sees them as getGetVIPJJYH() and so on.
 */
package com.quavitec.read.a03.data.response

import com.google.gson.annotations.SerializedName

/** Whether the user may claim each VIP benefit: "0" claimable, "1" claimed, "-1" not available. */
class PromotionsStatusResponse : BaseResponseObject() {
    private val body: Body? = null

    fun getBody(): Body? = body

    class Body {
        @SerializedName("VIPZYLYH")
        val getVIPZYLYH: String? = null
        @SerializedName("VIPJJYH")
        val getVIPJJYH: String? = null
        @SerializedName("visit")
        val getVisit: String? = null
    }
}
