/*
 * Holds one login name with its last-login details; every field is nullable, and Serializable lets
 * instances go through Java serialization.
 */
package com.quavitec.read.a03.data

import java.io.Serializable

data class SamePhoneLoginName(
    var loginName: String?,
    var lastLoginDate: String?,
    var customerLevel: Int?,
    var lastLoginDateLocalDes: String?
) : Serializable
