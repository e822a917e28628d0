package com.quavitec.read.a03.data.request

/**
 * 游客账号
 */
class CreateTryAccountRequest : BaseRequestObject()
