/*
 * Reuses CommonLoginBody for the account, and body is null if missing.
 */
package com.quavitec.read.a03.data.response

/** The try (guest) account created for this device, already signed in. */
class CreateTryAccountResponse : BaseResponseObject() {
    var body: CommonLoginBody? = null
}
