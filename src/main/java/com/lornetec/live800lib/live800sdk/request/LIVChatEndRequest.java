/*
 * Body of the chatEnd event, with only msgType and eventType.
 */
package com.lornetec.live800lib.live800sdk.request;

public class LIVChatEndRequest extends LIVRequest {
    public LIVChatEndRequest() {
        super("event", "chatEnd");
    }
}
