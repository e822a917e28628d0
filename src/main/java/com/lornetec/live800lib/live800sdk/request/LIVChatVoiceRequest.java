/*
 * Body of a voice message: mediaId and duration are fixed at construction, and format stays null
 * until setFormat is called.
 */
package com.lornetec.live800lib.live800sdk.request;

public class LIVChatVoiceRequest extends LIVRequest {
    private final String mediaId;
    private final int duration;
    private String format;

    public LIVChatVoiceRequest(String mediaId, int duration) {
        super("voice", null);
        this.mediaId = mediaId;
        this.duration = duration;
    }

    public void setFormat(String format) {
        this.format = format;
    }
}
