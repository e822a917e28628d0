package com.lornetec.live800lib.live800sdk.message.robot;

import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;

/** Base of the messages sent to the robot instead of an operator. */
public class LIVRobotMessage extends LIVMessageContent {
}
