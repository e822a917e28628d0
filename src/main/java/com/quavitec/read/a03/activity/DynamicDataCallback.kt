/*
 * Handles the dynamic-data API response. Only a successful response whose body data is non-empty
 * sets the UserSession dynamic-data flag to true. Failures, errors and empty data leave the flag
 * as it was.
 */
package com.quavitec.read.a03.activity

import com.quavitec.read.a03.api.ApiErrorModel
import com.quavitec.read.a03.api.ApiObserver
import com.quavitec.read.a03.util.UserSession
import com.quavitec.read.a03.data.response.DynamicResponse

class DynamicDataCallback : ApiObserver<DynamicResponse>() {
    override fun onFailure(dynamicResponse: DynamicResponse) {

    }

    override fun onSuccess(dynamicResponse: DynamicResponse) {
        // isNullOrEmpty treats a null body, null data and empty data the same way, so any of them
        // returns early.
        if (dynamicResponse.body?.data.isNullOrEmpty()) {
            return
        }

        UserSession.setHasDynamicData(true)
    }

    override fun onError(errorCode: Int, errorModel: ApiErrorModel) {

    }
}
