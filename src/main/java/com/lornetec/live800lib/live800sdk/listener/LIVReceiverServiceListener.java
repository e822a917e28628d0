/*
 * The two calls a bound client uses to switch the periodic poll of the receiver on and off.
 */
package com.lornetec.live800lib.live800sdk.listener;

/** The binder of LIVReceiverService: starts and stops the polling. */
public interface LIVReceiverServiceListener {
    void stopTimerTask();

    /** Starts polling, the first poll after delay ms (name as the SDK spells it). */
    void statrtTimerTask(Long delay);
}
