/*
 * Carries a single code string under the Gson key "code".
 */
package com.valvonex.library.statistics.models;

import com.google.gson.annotations.SerializedName;

public class StatusCode {
    @SerializedName("code")
    private String code;

    public StatusCode(String code) {
        this.code = code;
    }
}
