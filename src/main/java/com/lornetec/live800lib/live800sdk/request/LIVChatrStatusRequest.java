/*
 * Body of the chatStatus event, with only msgType and eventType.
 */
package com.lornetec.live800lib.live800sdk.request;

public class LIVChatrStatusRequest extends LIVRequest {
    public LIVChatrStatusRequest() {
        super("event", "chatStatus");
    }
}
