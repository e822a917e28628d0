/*
 * Turns a Throwable from a call into a code and a user-facing message, taking the text from the
 * app's string resources.
 */
package com.quavitec.read.a03.api

import com.google.gson.JsonParseException
import com.quavitec.read.a03.MyApplication
import retrofit2.HttpException
import java.io.IOException
import java.net.SocketTimeoutException

/**
 * A failed call as the observers see it: [code] is an [ApiErrorCode] code or the HTTP status,
 * [message] is the text to show.
 */
class ApiErrorModel(val code: Int, val message: String) {

    /**
     * The order of the checks in of matters: SocketTimeoutException is an IOException, so it must
     * come first to give 408 rather than 1001. An HTTP 504 gives code 504 with the server error
     * text followed by "(504)".
     */
    companion object {
        /** Classifies a transport or parse failure. */
        @JvmStatic
        fun of(error: Throwable): ApiErrorModel = when (error) {
            is HttpException -> ApiErrorModel(error.code(), text(ApiErrorCode.SERVER_ERROR) + "(" + error.code() + ")")
            is SocketTimeoutException -> of(ApiErrorCode.CONNECTION_TIMEOUT)
            is IOException -> of(ApiErrorCode.NETWORK_ERROR)
            is JsonParseException, is IllegalStateException -> of(ApiErrorCode.PARSE_ERROR)
            else -> of(ApiErrorCode.SERVER_ERROR)
        }

        @JvmStatic
        fun of(code: ApiErrorCode): ApiErrorModel = ApiErrorModel(code.code, text(code))

        /**
         * Needs MyApplication.context() to be available whenever an error is classified.
         */
        private fun text(code: ApiErrorCode): String = MyApplication.context().getString(code.messageRes)
    }
}
