/*
 * Immutable code and message pair. toString joins them as code, colon, space and message, and a
 * null part prints as null.
 */
package com.lornetec.live800lib.live800sdk.error;

/** An error code and its text, as the server or the SDK reports them. */
public class LIVError {
    private final String code;
    private final String msg;

    public LIVError(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return code + ": " + msg;
    }
}
