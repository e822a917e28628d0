/*
 * Holds the two keys every body shares. Subclasses keep their data in private fields with no
 * getters, because Gson reads the fields directly and their names become the keys.
 */
package com.lornetec.live800lib.live800sdk.request;

/**
 * Base of the request bodies, serialized with Gson: msgType, and eventType for events. LIVSender
 * adds the common fields (channelType, serviceAccount, userAccount, deviceToken, msgTime).
 */
public class LIVRequest {
    private final String msgType;
    private final String eventType;

    protected LIVRequest(String msgType, String eventType) {
        this.msgType = msgType;
        this.eventType = eventType;
    }
}
