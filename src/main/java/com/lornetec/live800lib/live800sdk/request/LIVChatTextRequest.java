/*
 * Body of a chat text message, carrying only its content and a null eventType.
 */
package com.lornetec.live800lib.live800sdk.request;

public class LIVChatTextRequest extends LIVRequest {
    private final String content;

    public LIVChatTextRequest(String content) {
        super("text", null);
        this.content = content;
    }
}
