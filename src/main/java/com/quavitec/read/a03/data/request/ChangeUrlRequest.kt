/*
 * Carries one mutable URL field, preset to a fixed HTTP address.
 */
package com.quavitec.read.a03.data.request

/**
 * 动态修改域名
 *
 */
class ChangeUrlRequest : BaseRequestObject() {

    var url: String = "http://www.service.example"
}
