/*
 * Evaluation content. Gson serializes all four fields, and because secondValue has no setter, it
 * is non-null only when parsed from JSON.
 */
package com.lornetec.live800lib.live800sdk.message.chat;

import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;

/** An evaluation of the chat; received as the invitation to evaluate, sent with the value given. */
public class LIVChatEvaluateMessage extends LIVMessageContent {
    private String msgId;
    private String value;
    private String content;
    private String secondValue;

    /**
     * No argument is checked. Nulls are kept and left out of the JSON.
     */
    public LIVChatEvaluateMessage(String msgId, String value, String content) {
        this.msgId = msgId;
        this.value = value;
        this.content = content;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getValue() {
        return value;
    }

    public String getContent() {
        return content;
    }

    public String getSecondValue() {
        return secondValue;
    }
}
