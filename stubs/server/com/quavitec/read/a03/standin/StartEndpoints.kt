/*
 * Endpoints of the platform's server stand-in that the app's start and the account basics need:
 * the welcome and gateway-address calls, login by user name, the cached login's check and the balance.
 */
package com.quavitec.read.a03.standin

object StartEndpoints {
    val routes: Map<String, Handler> = mapOf(
        "welcome" to ::welcome,
        "getDsGwAddress" to ::gatewayAddresses,
        "customer/login" to ::login,
        "customer/getByToken" to ::byToken,
        "customer/getBalance" to ::balance,
    )

    private fun welcome(call: Call): Any? = null

    /** The gateway addresses the app may switch to: only this stand-in. */
    private fun gatewayAddresses(call: Call): Any = listOf(PlatformServer.baseUrl)

    private fun login(call: Call): Any {
        val account = Platform.account(call.string("loginName"))
        if (account == null || account.password != call.string("password")) {
            throw PlatformError("GW_800101", "用户名或密码错误")
        }
        Platform.signIn(account)
        return mapOf(
            "loginName" to account.loginName,
            "password" to account.password,
            "token" to account.token,
            "customerId" to account.customerId,
        )
    }

    /** The splash screen's autoLogin: the account again, while its token is the one it was given. */
    private fun byToken(call: Call): Any {
        val account = Platform.account(call.string("loginName"))
        if (account?.token == null || account.token != call.string("token")) {
            throw PlatformError("GW_800103", "登录已失效，请重新登录")
        }
        return mapOf("loginName" to account.loginName, "token" to account.token, "customerId" to account.customerId)
    }

    /** Serves GetBalanceResponse (balance, yebAmount: the small treasury) and BalanceResponse (its wallets too). */
    private fun balance(call: Call): Any {
        val account = call.account()
        val amount = account.balance.setScale(2, java.math.RoundingMode.DOWN).toPlainString()
        return mapOf(
            "balance" to amount,
            "localBalance" to amount,
            "withdrawBal" to amount,
            "platformTotalBalance" to MoneyEndpoints.platformTotal(account),
            "yebAmount" to FriendsEndpoints.treasuryAmount(account.loginName),
            "platformBalances" to MoneyEndpoints.platformBalances(account),
        )
    }
}
