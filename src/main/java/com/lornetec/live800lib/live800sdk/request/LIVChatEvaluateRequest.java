/*
 * Body of the evaluate event: the rated msgId, the chosen value and a comment are fixed at
 * construction, while secondValue is optional and set afterwards.
 */
package com.lornetec.live800lib.live800sdk.request;

public class LIVChatEvaluateRequest extends LIVRequest {
    private final String msgId;
    private final String value;
    private final String content;
    private String secondValue;

    public LIVChatEvaluateRequest(String msgId, String value, String content) {
        super("event", "evaluate");
        this.msgId = msgId;
        this.value = value;
        this.content = content;
    }

    public void setSecondValue(String secondValue) {
        this.secondValue = secondValue;
    }
}
