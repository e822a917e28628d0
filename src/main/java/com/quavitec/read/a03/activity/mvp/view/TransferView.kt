/*
 * Transfer screen callbacks. Banks and balance each have a show and an update method, and
 * transfers to game and to local each deliver their own response. resetTransfer and
 * showTransferSuccess carry no data.
 */
package com.quavitec.read.a03.activity.mvp.view

import com.quavitec.read.a03.data.response.BQBanksResponse
import com.quavitec.read.a03.data.response.BalanceResponse
import com.quavitec.read.a03.data.response.ToGameResponse
import com.quavitec.read.a03.data.response.ToLocalResponse

interface TransferView : BaseView {
    fun showBanks(response: BQBanksResponse)
    fun updateBanks(response: BQBanksResponse)
    fun showBalance(response: BalanceResponse)
    fun updateBalance(response: BalanceResponse)
    fun resetTransfer()
    fun showToGame(response: ToGameResponse)
    fun showToLocal(response: ToLocalResponse)
    fun showTransferSuccess()
}
