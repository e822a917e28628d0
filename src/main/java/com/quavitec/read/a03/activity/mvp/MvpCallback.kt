/*
 * Receives one request's outcome; DefaultApiModel calls onStart right before each other call.
 */
package com.quavitec.read.a03.activity.mvp

import com.quavitec.read.a03.api.ApiErrorModel

interface MvpCallback<T> {

    fun onStart()

    fun onError(apiErrorModel: ApiErrorModel)

    fun onSuccess(data: T)

    fun onNext(data: T)
}
