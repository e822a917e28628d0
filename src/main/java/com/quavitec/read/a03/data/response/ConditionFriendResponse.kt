/*
 * Response whose body starts with personNum 0 and a null aentCustomerRsp, a page of
 * ConditionFriendInfo entries with paging counts.
 */
package com.quavitec.read.a03.data.response

class ConditionFriendResponse : BaseResponseObject() {

    var body = Body()

    class Body {
        var aentCustomerRsp: AentCustomerRsp? = null
        var personNum: Int? = 0
    }

    data class AentCustomerRsp(var pageNo: Int?, var pageSize: Int?, var totalPage: Int?, var totalRow: Int?, var data: MutableList<ConditionFriendInfo>)
    /**
     * Only loginName is non-nullable here.
     */
    data class ConditionFriendInfo(
        var createDate: String?,
        var customerId: String?,
        var depositAmount: String?,
        var loginName: String,
        var flag: Int?
    )
}
