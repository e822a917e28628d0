/*
 * xmRequests and the two dates describe the ask, alongside loginName taken from UserSession when
 * the object is built.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.data.response.WashCodeCreatResponse
import com.quavitec.read.a03.util.UserSession
import java.math.BigDecimal

/**
 * Asks for the wash-code amounts in [xmRequests]. The screen keeps its picks per row in
 * [xmRequestsMap] and [totalAmount] (row index -> options, row index -> amount); those stay on the
 * device.
 */
class CreatWashCodeProposalRequest : BaseRequestObject() {
    var loginName: String? = UserSession.getLoginName()
    var xmRequests: MutableList<WashCodeCreatResponse.XmTypeAmount> = mutableListOf()
    /**
     * The backing field is transient, so serializers such as Gson leave it out. Keys are
     * BigDecimal, whose equals also compares scale, so row 1 and row 1.0 would be separate
     * entries.
     */
    @Transient
    var xmRequestsMap: MutableMap<BigDecimal, List<WashCodeCreatResponse.XmTypeAmount>> = mutableMapOf()
    @Transient
    var totalAmount: MutableMap<BigDecimal, BigDecimal> = mutableMapOf()
    var xmBeginDate: String? = null
    var xmEndDate: String? = null
}
