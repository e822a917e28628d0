/*
 * Reports on a file upload alone. No LIVMessage is involved, only the media id the server returns,
 * a failure, or progress.
 */
package com.lornetec.live800lib.live800sdk.listener;

import com.lornetec.live800lib.live800sdk.error.LIVError;

/** How an upload ended: the server's media id, or an error. */
public interface LIVUpFileListener {
    void onSendMessageSuccess(String mediaId);

    void onSendMessageError(LIVError error);

    void onSendMessageProgress(int progress);
}
