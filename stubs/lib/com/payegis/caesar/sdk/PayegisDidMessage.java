/*
 * Stand-in for the Payegis device-fingerprint SDK's answer (com.payegis.caesar.sdk): a status
 * (0 on success) and a message (the device id on success, the reason otherwise).
 */
package com.payegis.caesar.sdk;

public class PayegisDidMessage {
    private final int status;
    private final String message;

    public PayegisDidMessage(int status, String message) {
        this.status = status;
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
