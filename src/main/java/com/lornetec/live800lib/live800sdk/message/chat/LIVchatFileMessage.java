/*
 * Holds the path of a file to send as chat content; the shown name is the last segment of that
 * path, which java.io.File gives without reading the disk.
 */
package com.lornetec.live800lib.live800sdk.message.chat;

import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;

/** Any file, sent by its path; the name shown is the file name. */
public class LIVchatFileMessage extends LIVMessageContent {
    private String filePath;

    public LIVchatFileMessage(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return new java.io.File(filePath).getName();
    }
}
