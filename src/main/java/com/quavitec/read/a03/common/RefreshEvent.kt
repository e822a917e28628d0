package com.quavitec.read.a03.common

/** EventBus: the friends lists reload (after gifts were received or a friend was urged). */
class RefreshEvent
