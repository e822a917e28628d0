/*
 * Base observer that turns an Rx stream of one API answer into three hooks for subclasses. onNext
 * and onError are final: onNext hands the answer to sort, and onError classifies the Throwable
 * with ApiErrorModel.of. Subclasses therefore override only onSuccess, onFailure and onError(code,
 * model); ApiSubscriber reuses sort.
 */
package com.quavitec.read.a03.api

import com.quavitec.read.a03.data.response.BaseResponseObject
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Receives one API answer and sorts it by the server's head: [onSuccess] when head.errCode is
 * [SUCCESS], [onFailure] when the server answered with another code (head.errMsg says why), and
 * [onError] when the call itself failed (no connection, timeout, HTTP error, unreadable JSON or
 * an answer without a head).
 */
abstract class ApiObserver<T : BaseResponseObject> : Observer<T> {

    /**
     * The Disposable is not kept, so ending the stream is left to operators such as the models'
     * lifecycle binding, and completion calls no hook.
     */
    override fun onSubscribe(d: Disposable) {}

    /**
     * ::onError resolves to the two-argument overload through the expected type, and the bound
     * references dispatch to subclass overrides.
     */
    final override fun onNext(data: T) = sort(data, ::onSuccess, ::onFailure, ::onError)

    final override fun onError(e: Throwable) {
        val model = ApiErrorModel.of(e)
        onError(model.code, model)
    }

    override fun onComplete() {}

    /** The server did what was asked. */
    open fun onSuccess(data: T) {}

    /** The server answered with an error code in its head (head.errCode, head.errMsg). */
    open fun onFailure(data: T) {}

    /** The call failed before the server could answer; [code] as in [ApiErrorModel]. */
    open fun onError(code: Int, apiErrorModel: ApiErrorModel) {}

    companion object {
        /** head.errCode of a successful answer. */
        const val SUCCESS = "0000"

        /** Hands [data] to [success], [failure] or, without a head, [error]. */
        internal fun <T : BaseResponseObject> sort(
            data: T, success: (T) -> Unit, failure: (T) -> Unit, error: (Int, ApiErrorModel) -> Unit
        ) {
            val head = data.head
            when {
                // For example, errCode "0000" goes to success, "1005" or a null errCode to
                // failure, and a missing head to error with code 1003.
                head == null -> ApiErrorModel.of(ApiErrorCode.PARSE_ERROR).let { error(it.code, it) }
                head.errCode == SUCCESS -> success(data)
                else -> failure(data)
            }
        }
    }
}
