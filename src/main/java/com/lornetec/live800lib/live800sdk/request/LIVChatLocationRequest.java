/*
 * Body of a location message in one of two forms: a location URL alone, or coordinates with scale
 * and label. setLocationUrl can add the URL to the second form, and fields a constructor does not
 * set stay null.
 */
package com.lornetec.live800lib.live800sdk.request;

public class LIVChatLocationRequest extends LIVRequest {
    private String locationUrl;
    private String locationX;
    private String locationY;
    private String scale;
    private String label;

    public LIVChatLocationRequest(String locationUrl) {
        super("location", null);
        this.locationUrl = locationUrl;
    }

    public LIVChatLocationRequest(String locationX, String locationY, String scale, String label) {
        super("location", null);
        this.locationX = locationX;
        this.locationY = locationY;
        this.scale = scale;
        this.label = label;
    }

    public void setLocationUrl(String locationUrl) {
        this.locationUrl = locationUrl;
    }
}
