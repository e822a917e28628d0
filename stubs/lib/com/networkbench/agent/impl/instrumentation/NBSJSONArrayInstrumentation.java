/* Stand-in for the Tingyun APM agent's JSONArray hook: hands on to org.json. */
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONArray;
import org.json.JSONException;

public final class NBSJSONArrayInstrumentation {
    public static JSONArray init(String json) throws JSONException {
        return new JSONArray(json);
    }
}
