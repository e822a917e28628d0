/*
 * Builds one data-collection event from fixed app constants, device queries and the current user
 * session. All values are read once, when the object is constructed, so later session changes are
 * not picked up and each event needs a new instance.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession
import com.quavitec.read.a03.util.AmountFormatter
import com.quavitec.read.a03.util.DeviceInfoUtil

/**
 * 数据采集
 */
class DataGatherRequest : BaseRequestObject() {
    var app_id: String? = "com.example.A03zhapp"
    var app_version: String? = "2.4.1"
    /**
     * Defaults to an empty JSON object string.
     */
    var data: String? = "{}"
    var depth: String? = "0"
    var device_brand: String = DeviceInfoUtil.brand()
    var device_type: String = DeviceInfoUtil.model()
    var event_time: String? = AmountFormatter.eventTime()
    var isp: String? = AmountFormatter.isp()
    /**
     * Null when deviceInfo() or its data is null.
     */
    var mac: String? = UserSession.deviceInfo()?.data?.deviceId
    var network: String? = AmountFormatter.network()
    var os_type: String? = "Android"
    var os_version: String? = DeviceInfoUtil.osVersion()
    var page_url: String? = ""
    var palcode: String? = UserSession.palcode()
    var product_id: String? = "A03"
    var referer: String? = ""
    var session_id: String? = UserSession.sessionId()
    var tag_id: String? = "Android"
    /**
     * Falls back to an empty string when loginName() returns null.
     */
    var user_id: String? = UserSession.loginName() ?: ""
    var time_zone_id: String? = AmountFormatter.timeZoneId()
}
