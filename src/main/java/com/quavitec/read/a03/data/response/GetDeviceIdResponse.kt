/*
 * Unlike the other answers, this one keeps its payload under data, not body. Every field is a
 * nullable string, flags and timestamps included, and the snake_case names match the JSON keys
 * directly.
 */
package com.quavitec.read.a03.data.response

/** What the server knows about this device (risk flags, place, apps). */
class GetDeviceIdResponse : BaseResponseObject() {
    var data: Data? = null

    class Data {
        var deviceId: String? = null
        var ip_address: String? = null
        var ip_city: String? = null
        var os_version: String? = null
        var installed_apps: String? = null
        var is_vpn: String? = null
        var is_proxy: String? = null
        var is_vm: String? = null
        var is_emulator: String? = null
        var jailbreak: String? = null
        var has_danger_app: String? = null
        var first_ts: String? = null
        var last_ts: String? = null
    }
}
