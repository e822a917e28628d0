/*
 * Body of a video message, filled only through setters after construction: the video's and
 * thumbnail's media ids, and the duration, which is 0 until set.
 */
package com.lornetec.live800lib.live800sdk.request;

public class LIVChatVideoRequest extends LIVRequest {
    private String mediaId;
    private String thumbMediaId;
    private int duration;

    public LIVChatVideoRequest() {
        super("video", null);
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setThumbMediaId(String thumbMediaId) {
        this.thumbMediaId = thumbMediaId;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
