/*
 * Location content. The constructor sets only the coordinate form, and no setters exist, so
 * locationUrl, country, province, city and filePath stay null unless they are read back from JSON.
 */
package com.lornetec.live800lib.live800sdk.message.chat;

import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;

/**
 * A place: either a map link (locationUrl without label) or coordinates, scale and label.
 * filePath is a local picture of the map shown in the bubble.
 */
public class LIVChatLocationMessage extends LIVMessageContent {
    private String locationUrl;
    private String label;
    private double locationX;
    private double locationY;
    private int scale;
    private String country;
    private String province;
    private String city;
    private String filePath;

    /**
     * Nothing is checked. The doubles and scale go into the JSON as numbers, and a null label is
     * left out.
     */
    public LIVChatLocationMessage(double locationX, double locationY, int scale, String label) {
        this.locationX = locationX;
        this.locationY = locationY;
        this.scale = scale;
        this.label = label;
    }

    public String getLocationUrl() {
        return locationUrl;
    }

    public String getLabel() {
        return label;
    }

    public double getLocationX() {
        return locationX;
    }

    public double getLocationY() {
        return locationY;
    }

    public int getScale() {
        return scale;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getFilePath() {
        return filePath;
    }
}
