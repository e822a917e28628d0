/*
 * Registered-friends result: body holds a paged friend list and a person count.
 */
package com.quavitec.read.a03.data.response

class RegisterFriendResponse : BaseResponseObject() {

    var body: Body = Body()

    class Body {

        var aentCustomerRsp: AentCustomerRsp? = null

        // Nullable type, but starts at 0 rather than null.
        var personNum: Int? = 0
    }

    /**
     * Paging numbers plus the friend list in data.
     */
    data class AentCustomerRsp(
        var pageNo: Int?,
        var pageSize: Int?,
        var totalPage: Int?,
        var totalRow: Int?,
        var data: List<RegisterFriendInfo>
    )

    data class RegisterFriendInfo(
        // 注册时间
        var createDate: String?,
        // 注册用户id
        var customerId: String?,
        // 充值金额
        var depositAmount: String?,
        // 用户名称
        var loginName: String,
        // 用户状态
        var warnFlag: Int?
    )
}
