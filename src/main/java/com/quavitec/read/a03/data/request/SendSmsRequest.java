/*
 * Setter-only: mobileNo and use start null and cannot be read back, and no login name is sent.
 */
package com.quavitec.read.a03.data.request;

/** Sends an SMS code to [mobileNo]; [use] names what it is for ("1": sign-up). */
public class SendSmsRequest extends BaseRequestObject {
    private String mobileNo;
    private String use;

    public void setMobileNo(String mobileNo) { this.mobileNo = mobileNo; }
    public void setUse(String use) { this.use = use; }
}
