/*
 * Every request subclass inherits a mutable product id that defaults to "A03".
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.activity.mvp.model.BaseModel

abstract class BaseRequestObject : BaseModel {

    var productId: String = "A03"
}
