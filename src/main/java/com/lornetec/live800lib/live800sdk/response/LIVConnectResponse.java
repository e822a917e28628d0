/*
 * Gson fills these fields from the connect reply. content stays null when the reply has none, so
 * readers such as uploadFile check it before taking the token.
 */
package com.lornetec.live800lib.live800sdk.response;

/** The server's answer to a connect: {code, msg, content: {token}}. Read with Gson. */
public class LIVConnectResponse {
    private String code;
    private String msg;
    private Content content;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Content getContent() {
        return content;
    }

    public static class Content {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
