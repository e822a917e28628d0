package com.lornetec.live800lib.live800sdk.message.chat;

import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;

/** The chat was ended (by the operator, the server or the user). */
public class LIVChatEndMessage extends LIVMessageContent {
}
