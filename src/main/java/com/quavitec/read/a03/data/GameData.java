/*
 * Read-only game entry except for favorite, whose setter is the only way to change a field, so an
 * entry already on screen can gain or lose its favourite mark in place.
 */
package com.quavitec.read.a03.data;

/** A game of a platform. tryFlag 0: trial accounts may not play it; favorite 1: in the user's favourites. */
public class GameData {
    private String gameId;
    private String gameName;
    private String gameType;
    private String gameImage;
    private String platformCode;
    private String platformName;
    /**
     * Primitive int: a missing pay-line count reads as 0, unlike the boxed flags below, which stay
     * null.
     */
    private int payLine;
    /**
     * Boxed: null means the flag was absent and differs from 0, and unboxing a null here throws
     * NullPointerException.
     */
    private Integer tryFlag;
    private Integer favorite;

    public String getGameId() { return gameId; }
    public String getGameName() { return gameName; }
    public String getGameType() { return gameType; }
    public String getGameImage() { return gameImage; }
    public String getPlatformCode() { return platformCode; }
    public String getPlatformName() { return platformName; }
    public int getPayLine() { return payLine; }
    public Integer getTryFlag() { return tryFlag; }
    public Integer getFavorite() { return favorite; }
    /**
     * Accepts null, which clears the mark rather than setting it to a value.
     */
    public void setFavorite(Integer favorite) { this.favorite = favorite; }
}
