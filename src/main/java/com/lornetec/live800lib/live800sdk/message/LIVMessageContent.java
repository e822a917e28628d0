package com.lornetec.live800lib.live800sdk.message;

/**
 * Base of every message content. A LIVMessage keeps its content as JSON together with the
 * content's simple class name, and rebuilds it from both.
 */
public class LIVMessageContent {
}
