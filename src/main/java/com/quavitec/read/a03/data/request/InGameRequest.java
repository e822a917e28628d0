/*
 * A mutable request to open a game. Unlike most requests here, loginName has a setter, so the
 * value preset from UserSession at construction can be replaced before sending.
 */
package com.quavitec.read.a03.data.request;

import com.quavitec.read.a03.util.UserSession;

/** Opens a game: the platform's [gameCode] ("A03" + platform code) and the game in it. */
public class InGameRequest extends BaseRequestObject {
    private String loginName = UserSession.INSTANCE.getLoginName();
    private String gameType;
    /**
     * Formed as the class note gives it: a platform code "XY" yields "A03XY".
     */
    private String gameCode;
    private String gameId;
    private String gameName;

    public String getLoginName() { return loginName; }
    /**
     * Replaces the name captured at construction; without this call the request keeps whatever
     * UserSession held then.
     */
    public void setLoginName(String loginName) { this.loginName = loginName; }
    public String getGameType() { return gameType; }
    public void setGameType(String gameType) { this.gameType = gameType; }
    public String getGameCode() { return gameCode; }
    public void setGameCode(String gameCode) { this.gameCode = gameCode; }
    public String getGameId() { return gameId; }
    public void setGameId(String gameId) { this.gameId = gameId; }
    public String getGameName() { return gameName; }
    public void setGameName(String gameName) { this.gameName = gameName; }
}
