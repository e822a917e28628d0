/*
 * Carries only the inherited head, with no body.
 */
package com.quavitec.read.a03.data.response

class ModifyPwdBySmsCodeResponse : BaseResponseObject()
