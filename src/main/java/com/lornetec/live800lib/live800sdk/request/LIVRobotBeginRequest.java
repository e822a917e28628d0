/*
 * Body of the robotBegin event, with only msgType and eventType.
 */
package com.lornetec.live800lib.live800sdk.request;

public class LIVRobotBeginRequest extends LIVRequest {
    public LIVRobotBeginRequest() {
        super("event", "robotBegin");
    }
}
