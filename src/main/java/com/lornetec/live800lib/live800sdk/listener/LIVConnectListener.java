/*
 * Connect callbacks. Success is reported only after the user and the token have been stored.
 */
package com.lornetec.live800lib.live800sdk.listener;

import com.lornetec.live800lib.live800sdk.error.LIVError;

/** How LIVManager.connect ended. */
public interface LIVConnectListener {
    void onConnectSuccess();

    void onConnectError(LIVError error);
}
