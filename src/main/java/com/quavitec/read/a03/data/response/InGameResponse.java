/*
 * A read-only answer whose body and postMap have getters only. postMap is null for games opened by
 * url alone, so test it before reading its gameType.
 */
package com.quavitec.read.a03.data.response;

import com.quavitec.read.a03.data.PostMapObject;

/** Where to open a game: [url], and for PT games the [postMap] form to post there. */
public class InGameResponse extends BaseResponseObject {
    private Body body;

    public Body getBody() { return body; }

    public static class Body {
        private String url;
        private PostMapObject postMap;

        public String getUrl() { return url; }
        public PostMapObject getPostMap() { return postMap; }
    }
}
