/*
 * Exposes the reply's list of GameData through a getter only, and that list may be null.
 */
package com.quavitec.read.a03.data.response;

import com.quavitec.read.a03.data.GameData;
import java.util.List;

/** The user's favourite games. */
public class QueryFavoriteResponse extends BaseResponseObject {
    private List<GameData> body;

    public List<GameData> getBody() { return body; }
}
