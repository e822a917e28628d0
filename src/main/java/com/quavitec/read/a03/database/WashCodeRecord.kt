/*
 * LitePal row holding a login name and two first-time values, all starting empty or zero.
 */
package com.quavitec.read.a03.database

import org.litepal.crud.DataSupport

class WashCodeRecord : DataSupport() {

    var loginName: String? = ""
    var firstTime: Int? = 0
    var bankfirstTime: Int? = 0

}
