/*
 * Body of an image message, which names the uploaded picture only by its mediaId.
 */
package com.lornetec.live800lib.live800sdk.request;

public class LIVChatImageRequest extends LIVRequest {
    private final String mediaId;

    public LIVChatImageRequest(String mediaId) {
        super("image", null);
        this.mediaId = mediaId;
    }
}
