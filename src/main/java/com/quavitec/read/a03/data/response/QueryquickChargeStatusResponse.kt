/*
 * Response whose nullable body gives a login name and a nullable list of exclusiveConfig800
 * entries, each with a line string, line id, label and status.
 */
package com.quavitec.read.a03.data.response

class QueryquickChargeStatusResponse : BaseResponseObject() {
    var body: BodyBean? = null

    class BodyBean {
        /**
         * loginName :
         * exclusiveConfig800 : [{"exclusiveLine":"","lineId":0,"lineLabel":"","status":0}]
         */

        var loginName: String? = null
        var exclusiveConfig800: List<ExclusiveConfig800Bean>? = null

        class ExclusiveConfig800Bean {
            /**
             * exclusiveLine :
             * lineId : 0
             * lineLabel :
             * status : 0
             */

            var exclusiveLine: String? = null
            /**
             * Numeric fields default to 0 and strings to null when not assigned.
             */
            var lineId: Int = 0
            var lineLabel: String? = null
            var status: Int = 0
        }
    }
}
