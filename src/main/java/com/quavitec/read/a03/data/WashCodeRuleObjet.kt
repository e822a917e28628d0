/*
 * Gson fills number and content from the same-named JSON keys; both fields have defaults.
 */
package com.quavitec.read.a03.data

import com.google.gson.annotations.SerializedName

data class WashCodeRuleObjet (

        @SerializedName("number")
        var number: Int = 0,

        @SerializedName("content")
        var content: String = ""

)
