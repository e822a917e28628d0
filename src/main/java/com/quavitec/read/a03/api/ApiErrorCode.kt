/*
 * Lists the failure kinds that ApiErrorModel.of can produce, each with a number and a string
 * resource for its message.
 */
package com.quavitec.read.a03.api

import com.quavitec.read.a03.R

/**
 * Why a call failed before the server's head could say anything. [code] is what
 * [ApiErrorModel.code] carries; an HTTP error status is passed on as its own number (504...).
 */
enum class ApiErrorCode(val code: Int, val messageRes: Int) {
    /**
     * An HTTP 408 answer also yields code 408, but with the server error text instead of this one.
     */
    CONNECTION_TIMEOUT(408, R.string.api_error_timeout),
    NETWORK_ERROR(1001, R.string.api_error_network),
    SERVER_ERROR(1002, R.string.api_error_server),
    PARSE_ERROR(1003, R.string.api_error_parse)
}
