/*
 * loginName has neither getter nor setter and is fixed from UserSession at construction. gameId
 * and platformCode together name the game, and each starts null.
 */
package com.quavitec.read.a03.data.request;

import com.quavitec.read.a03.util.UserSession;

/** Adds a game to the user's favourites (flag 1) or removes it (flag -1). */
public class UpdateFavoriteRequest extends BaseRequestObject {
    private String loginName = UserSession.INSTANCE.getLoginName();
    private String gameId;
    private String platformCode;
    /**
     * Boxed, so an unset flag stays null, which matches neither documented value.
     */
    private Integer flag;

    public String getGameId() { return gameId; }
    public void setGameId(String gameId) { this.gameId = gameId; }
    public String getPlatformCode() { return platformCode; }
    public void setPlatformCode(String platformCode) { this.platformCode = platformCode; }
    public Integer getFlag() { return flag; }
    public void setFlag(Integer flag) { this.flag = flag; }
}
