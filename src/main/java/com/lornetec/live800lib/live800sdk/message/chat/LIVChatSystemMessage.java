/*
 * Holds one notice text, fixed at construction because there is no setter.
 */
package com.lornetec.live800lib.live800sdk.message.chat;

import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;

/** A notice from the server (queueing, operator joined ...), shown in the middle of the chat. */
public class LIVChatSystemMessage extends LIVMessageContent {
    private String content;

    public LIVChatSystemMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
