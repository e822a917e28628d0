/*
 * A read-only response root: head and its fields have no setters, so only reflective parsing fills
 * them. head is null when an answer arrives without one.
 */
package com.quavitec.read.a03.data.response;

/**
 * Every answer of the platform's server starts with a head: errCode "0000" means success,
 * any other code comes with errMsg, the text to show.
 */
public class BaseResponseObject {
    private Head head;

    public Head getHead() {
        return head;
    }

    public static class Head {
        private String errCode;
        private String errMsg;

        public String getErrCode() {
            return errCode;
        }

        public String getErrMsg() {
            return errMsg;
        }
    }
}
