package com.lornetec.live800lib.live800sdk.message.robot;

/** Leaves the robot for an operator. */
public class LIVRobotSwitchToOperatorMessage extends LIVRobotMessage {
}
