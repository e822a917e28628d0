package com.lornetec.live800lib.live800sdk.message.robot;

/** Ends a robot chat. */
public class LIVRobotEndMessage extends LIVRobotMessage {
}
