/*
 * Carries a business code and a list of query conditions, both null by default.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.data.DynamicObj

class DynamicRequest : BaseRequestObject() {
    var bizCode: String? = null
    var conditions: List<DynamicObj>? = null
}
