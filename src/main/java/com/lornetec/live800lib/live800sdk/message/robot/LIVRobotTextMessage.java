/*
 * Holds one question's text for the robot, fixed at construction; as a LIVRobotMessage, its reply
 * is read for the robot's answer.
 */
package com.lornetec.live800lib.live800sdk.message.robot;

/** A question typed to the robot. */
public class LIVRobotTextMessage extends LIVRobotMessage {
    private String content;

    public LIVRobotTextMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
