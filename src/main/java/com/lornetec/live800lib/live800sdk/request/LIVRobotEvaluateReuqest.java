/*
 * Body of the robotEvaluate event. The question sits at the top level and the rating in a nested
 * evaluate object. The constructor writes that object's id and value directly, and the comment is
 * added through getEvaluate().setContent.
 */
package com.lornetec.live800lib.live800sdk.request;

/** Rates a robot answer (name as the SDK spells it). */
public class LIVRobotEvaluateReuqest extends LIVRequest {
    private final String question;
    private final Evaluate evaluate = new Evaluate();

    public LIVRobotEvaluateReuqest(String question, String id, String value) {
        super("event", "robotEvaluate");
        this.question = question;
        evaluate.id = id;
        evaluate.value = value;
    }

    public Evaluate getEvaluate() {
        return evaluate;
    }

    public static class Evaluate {
        private String id;
        private String value;
        private String content;

        public void setContent(String content) {
            this.content = content;
        }
    }
}
