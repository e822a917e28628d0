/*
 * Stand-in for the Payegis (通付盾) device-fingerprint SDK's callback (com.payegis.caesar.sdk).
 */
package com.payegis.caesar.sdk;

public interface PayegisDidCallback {
    void actionSucceed(PayegisDidMessage message);

    void actionFailed(PayegisDidMessage message);
}
