/*
 * Callback that LIVManager.setMessage calls. Only the one listener registered last receives
 * messages.
 */
package com.lornetec.live800lib.live800sdk.listener;

import com.lornetec.live800lib.live800sdk.db.bean.LIVMessage;

/** Told of every message the SDK receives, on the main thread. */
public interface LIVReceiverListener {
    void onReceiver(LIVMessage message);
}
