/*
 * Read-only: gameType has no setter, so only reflective parsing fills it.
 */
package com.quavitec.read.a03.data;

/** The form a PT game is opened with. */
public class PostMapObject {
    private String gameType;

    public String getGameType() { return gameType; }
}
