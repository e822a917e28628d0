/*
 * Body of a text question to the robot; it shares the msgType text with chat text.
 */
package com.lornetec.live800lib.live800sdk.request;

public class LIVRobotTextRequest extends LIVRequest {
    private final String content;

    public LIVRobotTextRequest(String content) {
        super("text", null);
        this.content = content;
    }
}
