/*
 * Text content. Gson writes it as a JSON object with a single content field.
 */
package com.lornetec.live800lib.live800sdk.message.chat;

import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;

/** A text message. */
public class LIVChatTextMessage extends LIVMessageContent {
    private String content;

    public LIVChatTextMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
