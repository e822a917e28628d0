/*
 * Voice content whose path and length are fixed at construction, since there are no setters. Gson
 * stores the length as a plain number.
 */
package com.lornetec.live800lib.live800sdk.message.chat;

import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;

/** A voice note (amr file) and its length in seconds. */
public class LIVChatVoiceMessage extends LIVMessageContent {
    private String filePath;
    private int duration;

    public LIVChatVoiceMessage(String filePath, int duration) {
        this.filePath = filePath;
        this.duration = duration;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getDuration() {
        return duration;
    }
}
