/*
 * Extends CommonRequest with a customer name that starts empty.
 */
package com.quavitec.read.a03.data.request

class ExhortRequest : CommonRequest() {
    var customerName: String = ""
}
