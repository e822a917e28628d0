/*
 * Body of the robotEnd event, with only msgType and eventType.
 */
package com.lornetec.live800lib.live800sdk.request;

public class LIVRobotEndRequest extends LIVRequest {
    public LIVRobotEndRequest() {
        super("event", "robotEnd");
    }
}
