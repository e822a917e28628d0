/*
 * Inherits every TravelRequest field, including the login name taken at construction, and adds
 * codeType.
 */
package com.quavitec.read.a03.data.request

/** A VIP's request for a visit; [codeType] names the benefit it is for. */
class VipVisitRequest : TravelRequest() {
    var codeType: String? = null
}
