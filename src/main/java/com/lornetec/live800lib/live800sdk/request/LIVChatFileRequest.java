/*
 * Body of a file message: the mediaId an upload reported, plus the name to show; eventType stays
 * null.
 */
package com.lornetec.live800lib.live800sdk.request;

public class LIVChatFileRequest extends LIVRequest {
    private final String mediaId;
    private final String fileName;

    public LIVChatFileRequest(String mediaId, String fileName) {
        super("file", null);
        this.mediaId = mediaId;
        this.fileName = fileName;
    }
}
