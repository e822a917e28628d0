package com.quavitec.read.a03.activity.callback

/**
 * The wash-code list's calls to its screen: the members' notice (also for a claim refused because
 * self-service wash code is not enabled yet), and a claim sent.
 */
interface ActivityCallback {

    fun showMemberNotice()

    fun onClaimSent()
}
