/*
 * Video content holding two local paths and two media ids. The ids start null and have setters for
 * use after the uploads. LIVMessage re-serializes this object, so each id is stored on the next
 * save of the message.
 */
package com.lornetec.live800lib.live800sdk.message.chat;

import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;

/** A video with its thumbnail; both are uploaded, the thumbnail first. Duration in seconds. */
public class LIVChatVideoMessage extends LIVMessageContent {
    private String thumbnailPath;
    private String filePath;
    private String thumbMediaId;
    private String mediaId;
    private int duration;

    /**
     * duration is kept as given, a whole number of seconds.
     */
    public LIVChatVideoMessage(String thumbnailPath, String filePath, int duration) {
        this.thumbnailPath = thumbnailPath;
        this.filePath = filePath;
        this.duration = duration;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getThumbMediaId() {
        return thumbMediaId;
    }

    public void setThumbMediaId(String thumbMediaId) {
        this.thumbMediaId = thumbMediaId;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public int getDuration() {
        return duration;
    }
}
