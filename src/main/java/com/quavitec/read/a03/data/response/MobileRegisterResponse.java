/*
 * Read-only; its body is a CommonLoginBody, which is null if absent.
 */
package com.quavitec.read.a03.data.response;

/** The account created for a phone number, already signed in. */
public class MobileRegisterResponse extends BaseResponseObject {
    private CommonLoginBody body;

    public CommonLoginBody getBody() { return body; }
}
