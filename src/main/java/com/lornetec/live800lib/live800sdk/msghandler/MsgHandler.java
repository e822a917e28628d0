/*
 * Subclasses supply content(item), and createMessage is the fixed pipeline around it. It builds an
 * incoming LIVMessage, marks it done, saves it through LIVDataManager and only then passes it to
 * LIVManager.
 */
package com.lornetec.live800lib.live800sdk.msghandler;

import com.lornetec.live800lib.live800sdk.data.LIVChaterData;
import com.lornetec.live800lib.live800sdk.db.bean.LIVMessage;
import com.lornetec.live800lib.live800sdk.db.dao.LIVDataManager;
import com.lornetec.live800lib.live800sdk.manager.LIVManager;
import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;

import org.json.JSONObject;

/**
 * Turns one item the server sent into a received message: stored, then handed to LIVManager,
 * which tells the receiver listener.
 */
public abstract class MsgHandler {

    /** The content of the item, or null when the item carries nothing to show. */
    protected abstract LIVMessageContent content(JSONObject item);

    public void createMessage(JSONObject item) {
        LIVMessageContent content = content(item);
        if (content == null) {
            return;
        }
        // The server's msgTime wins; an item without one is stamped with LIVChaterData's current
        // time.
        long time = item.optLong("msgTime", LIVChaterData.getInstance().getTime());
        // false marks the message as received; the type name is the content's simple class name,
        // such as LIVChatTextMessage.
        LIVMessage message = new LIVMessage(time, false, content, content.getClass().getSimpleName());
        message.setSendOrReceivedStatus(LIVMessage.STATUS_DONE);
        LIVDataManager.saveMessage(LIVChaterData.getInstance().getContext(), message);
        LIVManager.getInstance().setMessage(message);
    }
}
