/*
 * Progress reports arrive before the single success or error call inherited from
 * LIVSendMessageListener.
 */
package com.lornetec.live800lib.live800sdk.listener;

import com.lornetec.live800lib.live800sdk.db.bean.LIVMessage;

/** A send with an upload first, which also reports its progress in percent. */
public interface LIVSendMediaMessageListener extends LIVSendMessageListener {
    void onSendMessageProgress(LIVMessage message, int progress);
}
