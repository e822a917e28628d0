/*
 * Defaults to page 1 with 10 rows per page, and every filter from lastDays to type starts null.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

class OrderRecordRequest : BaseRequestObject() {
    var loginName: String? = UserSession.getLoginName()
    var pageNo: Int = 1
    var pageSize: Int = 10
    var lastDays: Int? = null
    var transCode: Array<String>? = null
    var beginTime: String? = null
    var endTime: String? = null
    var changeType: Int? = null
    var type: Int? = null
}
