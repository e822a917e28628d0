package com.quavitec.read.a03.common

/** EventBus: a game's favourite mark changed; the game lists reload their favourites. */
class CollectRefreshEvent
