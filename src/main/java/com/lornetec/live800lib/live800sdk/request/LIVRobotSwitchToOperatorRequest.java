/*
 * Body of the switchToOperator event, with only msgType and eventType.
 */
package com.lornetec.live800lib.live800sdk.request;

public class LIVRobotSwitchToOperatorRequest extends LIVRequest {
    public LIVRobotSwitchToOperatorRequest() {
        super("event", "switchToOperator");
    }
}
