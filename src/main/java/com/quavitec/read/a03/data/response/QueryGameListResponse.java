/*
 * The games sit in body.data; both body and data may be null, and each is read through a getter
 * with no setter.
 */
package com.quavitec.read.a03.data.response;

import com.quavitec.read.a03.data.GameData;
import java.util.List;

/** One page of a platform's games. */
public class QueryGameListResponse extends BaseResponseObject {
    private Body body;

    public Body getBody() { return body; }

    public static class Body {
        private List<GameData> data;

        public List<GameData> getData() { return data; }
    }
}
