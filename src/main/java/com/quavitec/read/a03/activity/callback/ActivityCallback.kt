package com.quavitec.read.a03.activity.callback

/**
 * Two no-argument hooks; implementors decide what preparing and releasing mean.
 */
interface ActivityCallback {

    fun prepare()

    fun release()
}
