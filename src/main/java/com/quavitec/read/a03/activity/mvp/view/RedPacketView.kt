/*
 * Lets a screen receive the outcome of resolving a red packet; success and failure both carry a
 * ResolveRedPackageResponse.
 */
package com.quavitec.read.a03.activity.mvp.view

import com.quavitec.read.a03.data.response.ResolveRedPackageResponse

/** The red-packet rain: what snatching a packet gave (its result) or why it gave nothing. */
interface RedPacketView : BaseView {
    fun showRedPacketResult(response: ResolveRedPackageResponse)
    fun showRedPacketFailure(response: ResolveRedPackageResponse)
}
