/*
 * Body of the chatBegin event. The routing and request info are nested objects created along with
 * the request and filled through their getters' setters, so callers never create them; prplType is
 * optional.
 */
package com.lornetec.live800lib.live800sdk.request;

/** Starts a chat: routing (operator or skill group) and the chater's region. */
public class LIVChatBeginRequest extends LIVRequest {
    /**
     * Gson reads these private fields directly, so the names routingInfo and requestInfo become
     * the nested objects' keys.
     */
    private final RoutingInfo routingInfo = new RoutingInfo();
    private final RequestInfo requestInfo = new RequestInfo();
    private String prplType;

    public LIVChatBeginRequest() {
        super("event", "chatBegin");
    }

    public RoutingInfo getRoutingInfo() {
        return routingInfo;
    }

    public RequestInfo getRequestInfo() {
        return requestInfo;
    }

    public void setPrplType(String prplType) {
        this.prplType = prplType;
    }

    public static class RoutingInfo {
        private String operatorId;
        private String skillId;

        public void setOperatorId(String operatorId) {
            this.operatorId = operatorId;
        }

        public void setSkillId(String skillId) {
            this.skillId = skillId;
        }
    }

    public static class RequestInfo {
        private String area;
        private String city;
        private String province;

        public void setArea(String area) {
            this.area = area;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setProvince(String province) {
            this.province = province;
        }
    }
}
