/*
 * Online-count request whose platformId is a fixed, read-only value.
 */
package com.quavitec.read.a03.data.request

class GetOnlineNumRequest : BaseRequestObject() {
    val platformId: String = "026"
}
