/*
 * Carries a rating of one robot answer: the question asked, the answer's id, the chosen value and
 * a free-text comment, all fixed at construction and read back through getters. MessageQueue gives
 * the robot handler for any LIVRobotMessage, this one included.
 */
package com.lornetec.live800lib.live800sdk.message.robot;

/** Rates one robot answer (question and answer id) with a value and a comment. */
public class LIVRobotEvaluateMessage extends LIVRobotMessage {
    private String question;
    private String id;
    private String value;
    private String content;

    public LIVRobotEvaluateMessage(String question, String id, String value, String content) {
        this.question = question;
        this.id = id;
        this.value = value;
        this.content = content;
    }

    public String getQuestion() {
        return question;
    }

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public String getContent() {
        return content;
    }
}
