/*
 * Builds a tracking event request whose fields are filled in when the object is constructed, from
 * the user session, device info and formatting helpers. Values from the session or device info
 * that come back null fall back to empty strings. The nested Data is built once while the fields
 * initialize and is at once serialized with Gson into the data string. Changing a Data field
 * afterwards therefore leaves data unchanged, so a caller must build a Data, set its fields and
 * assign the JSON to data itself.
 */
package com.quavitec.read.a03.data.request

import com.google.gson.Gson
import com.quavitec.read.a03.util.UserSession
import com.quavitec.read.a03.util.AmountFormatter
import com.quavitec.read.a03.util.DeviceInfoUtil

/**
 * Tracking point request; [data] carries the serialized [Data] payload.
 */
class CoverPointRequest {

    /**
     * Each Data field reads UserSession as the instance is constructed, so a Data reflects the
     * session state at the moment it is created.
     */
    class Data() {
        var client_ip: String = UserSession.deviceInfo()?.data?.ip_address ?: ""
        var last_deposit_date: String = ""
        var last_bet_date: String = ""
        var last_login_date: String = UserSession.lastLoginDate() ?: ""
        var created_date: String = UserSession.createdDate() ?: ""
        var first_deposit_date: String = ""
        var channel: String = ""
        var star_level: String = "${UserSession.getStarLevel()}"
        var credit_level: String = ""
        var ip_country: String = ""
        var ip_province: String = ""
        var ip_city: String = UserSession.deviceInfo()?.data?.ip_city ?: ""
        var errCode: String = ""
        var errMsg: String = ""
        var platform: String = ""
        var game_id: String = ""
        var activity_id: String = ""
        var app_list: String = UserSession.deviceInfo()?.data?.installed_apps ?: ""
        /**
         * Joins six device flags into a bracketed comma list in a fixed order: vpn, proxy, vm,
         * emulator, jailbreak, danger app. When device info is absent, each slot renders through
         * the string template as "null", giving "[null,null,null,null,null,null]".
         */
        var device_risk: String =
            "[${UserSession.deviceInfo()?.data?.is_vpn},${UserSession.deviceInfo()?.data?.is_proxy},${UserSession.deviceInfo()?.data?.is_vm},${UserSession.deviceInfo()?.data?.is_emulator},${UserSession.deviceInfo()?.data?.jailbreak},${UserSession.deviceInfo()?.data?.has_danger_app}]"
        var first_device_seen: String = UserSession.deviceInfo()?.data?.first_ts ?: ""
        var last_device_seen: String = UserSession.deviceInfo()?.data?.last_ts ?: ""
        var tag_type: String = ""
        var tag_action: String = ""
        var tag_index: String = ""
        var tag_name: String = ""
        var first_bet_time: String = ""
        /**
         * Reads the same source as last_login_date, so both fields start out equal.
         */
        var before_login_date: String = UserSession.lastLoginDate() ?: ""
        var procedure_id: String = ""

        var hierarchy: String = "app"
        var original_event_time: String = ""
        var is_correct_time: String = ""
        var is_device_fingerprint: String = ""
        /**
         * Gson writes this map as a nested JSON object inside the data string.
         */
        var event_dimension: MutableMap<String, String> = mutableMapOf<String, String>()
    }

    var app_id: String = "YOUR_APP_ID"
    var user_id: String = UserSession.loginName() ?: ""
    var product_id: String = "A03"
    var app_version: String = "2.4.1"
    var device_type: String = DeviceInfoUtil.type()
    var os_type: String = "Android"
    /**
     * Uses the device info value first, and falls back to DeviceInfoUtil.osVersion() when the
     * device info or its field is null.
     */
    var os_version: String = UserSession.deviceInfo()?.data?.os_version ?: DeviceInfoUtil.osVersion()
    var device_brand: String = DeviceInfoUtil.brand()
    var isp: String = AmountFormatter.isp()
    var network: String = AmountFormatter.network()
    var depth: String = "0"

    var page_url: String = ""

    var tag_id: String = ""

    /**
     * Gson uses the field names as JSON keys, so keys come out in snake_case, such as "client_ip".
     */
    var data: String = Gson().toJson(Data())

    /**
     * Fixed when this request object is built.
     */
    var event_time: String = AmountFormatter.eventTime()
    var session_id: String = UserSession.sessionId()
    var palcode: String = UserSession.palcode()
    var mac: String = UserSession.deviceInfo()?.data?.deviceId ?: ""
    var referer: String = ""
    var time_zone_id: String = AmountFormatter.timeZoneId()

}
