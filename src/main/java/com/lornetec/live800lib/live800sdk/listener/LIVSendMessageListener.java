/*
 * Both callbacks carry the LIVMessage that was sent, so a caller can tell which of several
 * concurrent sends ended.
 */
package com.lornetec.live800lib.live800sdk.listener;

import com.lornetec.live800lib.live800sdk.db.bean.LIVMessage;
import com.lornetec.live800lib.live800sdk.error.LIVError;

/** How a send ended: exactly one of the two is called. */
public interface LIVSendMessageListener {
    void onSendMessageSuccess(LIVMessage message);

    void onSendMessageError(LIVMessage message, LIVError error);
}
