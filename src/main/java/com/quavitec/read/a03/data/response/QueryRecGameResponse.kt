/*
 * Response whose nullable body is a list of GameData entries.
 */
package com.quavitec.read.a03.data.response

import com.quavitec.read.a03.data.GameData

class QueryRecGameResponse : BaseResponseObject() {

    var body: List<GameData>? = null
}
