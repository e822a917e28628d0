/*
 * The body is a nullable list of plain strings, null until set.
 */
package com.quavitec.read.a03.data.response

/** The avatars a user may pick, as image URLs. */
class QueryAvatarResponse : BaseResponseObject() {
    var body: List<String>? = null
}
