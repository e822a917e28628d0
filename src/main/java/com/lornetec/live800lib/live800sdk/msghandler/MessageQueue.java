/*
 * Picks, for each incoming item, the MsgHandler that turns it into message content. A fixed table
 * maps each msgType or eventType string to an anonymous handler. One shared handler reads the
 * robot's answer out of the reply to any robot message sent. Both lookups return null when nothing
 * should be shown, and the caller must then skip the item. The table is filled once in the static
 * block and only read afterwards.
 */
package com.lornetec.live800lib.live800sdk.msghandler;

import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatEndMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatEvaluateMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatSystemMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatTextMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotMessage;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** The handlers of the items the server sends, by msgType (or eventType for events). */
public class MessageQueue {

    /**
     * Filled only in the static initializer below, so a key absent here, for example "image",
     * yields null from getMsgChatHandler.
     */
    private static final Map<String, MsgHandler> CHAT = new HashMap<>();

    static {
        CHAT.put("text", new MsgHandler() {
            @Override
            protected LIVMessageContent content(JSONObject item) {
                return new LIVChatTextMessage(item.optString("content"));
            }
        });
        CHAT.put("system", new MsgHandler() {
            @Override
            protected LIVMessageContent content(JSONObject item) {
                return new LIVChatSystemMessage(item.optString("content"));
            }
        });
        CHAT.put("chatEnd", new MsgHandler() {
            @Override
            protected LIVMessageContent content(JSONObject item) {
                return new LIVChatEndMessage();
            }
        });
        CHAT.put("evaluate", new MsgHandler() {
            @Override
            protected LIVMessageContent content(JSONObject item) {
                // Only the item's msgId is kept; the other two arguments are left null.
                return new LIVChatEvaluateMessage(item.optString("msgId"), null, null);
            }
        });
    }

    /** The robot answers in the reply to each message sent to it ({content: {answer}}). */
    private static final MsgHandler ROBOT = new MsgHandler() {
        @Override
        protected LIVMessageContent content(JSONObject reply) {
            JSONObject content = reply.optJSONObject("content");
            // A missing content object or a missing answer gives the empty string, so both {} and
            // {content:{}} end as no message at all.
            String answer = content == null ? "" : content.optString("answer", "");
            return answer.isEmpty() ? null : new LIVChatSystemMessage(answer);
        }
    };

    /** The handler of a received item's type, or null for a type the SDK does not show. */
    public static MsgHandler getMsgChatHandler(String msgType) {
        return CHAT.get(msgType);
    }

    /** The handler of the server's reply to a message sent: the robot's answer, else none. */
    public static MsgHandler getMsgRobotHandler(LIVMessageContent sent) {
        return sent instanceof LIVRobotMessage ? ROBOT : null;
    }
}
