/*
 * Response type that adds no fields to BaseResponseObject.
 */
package com.quavitec.read.a03.data.response

class BindMobileResponse : BaseResponseObject()
