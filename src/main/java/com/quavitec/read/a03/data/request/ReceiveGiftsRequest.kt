package com.quavitec.read.a03.data.request

/**
 * Extends CommonRequest, not BaseRequestObject; its string fields default to empty, not null.
 */
class ReceiveGiftsRequest : CommonRequest() {
    // 1 充值 2 提款 3 投注
    var flag: String = "1"

    // 其他用户
    var otherUser: String = ""

    var createBy: String = ""

    // 10增加(包含到账时间)，11扣减
    var remark : String = ""

}
