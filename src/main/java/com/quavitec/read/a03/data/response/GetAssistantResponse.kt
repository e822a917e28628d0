/*
 * Models a reply whose body is never null and pairs a list of Faq entries with one Capital record.
 */
package com.quavitec.read.a03.data.response

import java.math.BigDecimal

class GetAssistantResponse : BaseResponseObject() {

    val body = Body()

    class Body {
        // Empty defaults let readers iterate faqs and read capital without null checks; only the
        // leaf fields are nullable.
        var faqs: List<Faq> = ArrayList()
        var capital: Capital = Capital()
    }

    class Capital {
        var id: Int? = null
        var loginName: String? = null
        var txtTime: String? = null
        var txtType: String? = null
        var credit: BigDecimal? = null
        var type: Int? = null
        var txtFlag: String? = null
        var flag: Int? = null
        var referenceId: String? = null
    }

    data class Faq(
        var content: String?,
        var faqType: Int?,
        var id: Int?,
        var title: String?
    )
}
