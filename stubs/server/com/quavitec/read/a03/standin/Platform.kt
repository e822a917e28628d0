/*
 * The state of the platform's server stand-in: the accounts it was sent, their tokens and
 * balances, the SMS codes it "sent", and the catalogue from platform-seed.json.
 */
package com.quavitec.read.a03.standin

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.math.BigDecimal
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/** An account as the app created it. Every balance starts at 0. */
class Account(val loginName: String, var password: String, var mobileNo: String?) {
    val customerId: String = "C" + (100000 + Platform.accounts.size)
    var token: String? = null
    var realName: String? = null
    var balance: BigDecimal = BigDecimal.ZERO
}

object Platform {
    internal val accounts = ConcurrentHashMap<String, Account>()
    private val smsCodes = ConcurrentHashMap<String, String>()

    /** The catalogue: games, platforms, banners, articles, promotions, VIP levels, pay ways. */
    var seed = JsonObject()
        private set

    internal fun load() {
        val file = File("stubs/server/com/quavitec/read/a03/standin/platform-seed.json")
        seed = JsonParser().parse(file.readText(Charsets.UTF_8)).asJsonObject
    }

    fun account(loginName: String?): Account? = loginName?.let { accounts[it] }

    /** Keeps a new account; refused when the login name is taken. */
    fun createAccount(loginName: String, password: String, mobileNo: String? = null): Account {
        val account = Account(loginName, password, mobileNo)
        if (accounts.putIfAbsent(loginName, account) != null) throw PlatformError("GW_800102", "用户名已存在")
        return account
    }

    /** Signs the account in with a new token. */
    fun signIn(account: Account): Account = account.apply { token = UUID.randomUUID().toString() }

    /** For tests only: the platform never credits money on its own. */
    fun setBalance(loginName: String, balance: BigDecimal) {
        accounts.getValue(loginName).balance = balance
    }

    /** "Sends" a 6-digit code to [mobileNo] (it is logged) and returns the message id to check it by. */
    fun sendSms(mobileNo: String): String {
        val messageId = UUID.randomUUID().toString()
        val code = (100000 + (Math.random() * 900000).toInt()).toString()
        smsCodes[messageId] = code
        println("StandIn platform: SMS to $mobileNo: code $code (messageId $messageId)")
        return messageId
    }

    /** Accepts only the code sent under [messageId], once. */
    fun checkSms(messageId: String?, code: String?) {
        if (messageId == null || code == null || !smsCodes.remove(messageId, code)) {
            throw PlatformError("GW_800301", "验证码错误")
        }
    }
}
