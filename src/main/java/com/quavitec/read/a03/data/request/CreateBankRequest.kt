/*
 * Every card field is a nullable string that starts null, province and city included. Only
 * loginName is preset, from UserSession at construction.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

/** Binds a bank card; messageId and validateId come from the SMS check when one was asked for. */
class CreateBankRequest : BaseRequestObject() {
    var loginName: String? = UserSession.getLoginName()
    var accountName: String? = null
    var accountNo: String? = null
    var accountType: String? = null
    var bankName: String? = null
    var bankBranchName: String? = null
    var province: String? = null
    var city: String? = null
    var messageId: String? = null
    var validateId: String? = null
}
