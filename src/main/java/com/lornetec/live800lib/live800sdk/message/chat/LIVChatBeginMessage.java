/*
 * Content sent to open a chat. The constructor sets only operatorId and skillId, so prplType and
 * the region fields stay null unless Gson fills them from stored JSON.
 */
package com.lornetec.live800lib.live800sdk.message.chat;

import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;

/** Starts a chat, routed to an operator or skill group, with the chater's region. */
public class LIVChatBeginMessage extends LIVMessageContent {
    private String operatorId;
    private String skillId;
    private String prplType;
    private String province;
    private String area;
    private String city;

    /**
     * Neither id is checked. A null one is simply left out of the JSON by Gson's default settings.
     */
    public LIVChatBeginMessage(String operatorId, String skillId) {
        this.operatorId = operatorId;
        this.skillId = skillId;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public String getSkillId() {
        return skillId;
    }

    public String getPrplType() {
        return prplType;
    }

    public String getProvince() {
        return province;
    }

    public String getArea() {
        return area;
    }

    public String getCity() {
        return city;
    }
}
