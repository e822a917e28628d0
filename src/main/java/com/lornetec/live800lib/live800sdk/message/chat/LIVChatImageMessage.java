/*
 * Image content whose mediaId is null until it is set after the upload. Because LIVMessage
 * re-serializes on getContent, setting the id on the message's content object reaches the database
 * on the next save.
 */
package com.lornetec.live800lib.live800sdk.message.chat;

import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;

/** A picture: a local file, and the media id once uploaded; width/height of its thumbnail in px. */
public class LIVChatImageMessage extends LIVMessageContent {
    private String filePath;
    private String mediaId;
    private int width;
    private int height;

    /**
     * Width and height are stored as given, with no check.
     */
    public LIVChatImageMessage(String filePath, int width, int height) {
        this.filePath = filePath;
        this.width = width;
        this.height = height;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
