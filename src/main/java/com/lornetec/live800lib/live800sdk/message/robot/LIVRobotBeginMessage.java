package com.lornetec.live800lib.live800sdk.message.robot;

/** Starts a robot chat. */
public class LIVRobotBeginMessage extends LIVRobotMessage {
}
