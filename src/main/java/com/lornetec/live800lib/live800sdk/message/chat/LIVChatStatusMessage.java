package com.lornetec.live800lib.live800sdk.message.chat;

import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;

/** Asks the server for the state of the chat. */
public class LIVChatStatusMessage extends LIVMessageContent {
}
