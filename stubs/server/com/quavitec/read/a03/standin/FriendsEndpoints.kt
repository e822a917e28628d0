/*
 * Endpoints of the platform's server stand-in for the friends, gifts, sharing, wash-code, points,
 * small-treasury, betting-limit and account-details jobs, with the state they keep: invited
 * friends (a reminder is a letter of AccountEndpoints), gift requests, wash-code proposals,
 * points, treasury amounts and betting limits. Its balance and treasury changes are rows of
 * MoneyEndpoints' credit and treasury logs (addCredit); the base handlers of the balance, user
 * status, image list and queryByKeyList ask this area for its cases.
 *
 * Nothing is credited on the app's word: a points exchange and a treasury move change the balance
 * by the platform's own rule, computed from what the user asked for; a wash-code proposal and a
 * gift request are only recorded (the platform's staff review them). Friends, deposits, bets and
 * points exist only when a test's own call sets them (invite, addBets, setPoints, enableWashCode).
 */
package com.quavitec.read.a03.standin

import com.google.gson.JsonObject
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.ConcurrentHashMap

object FriendsEndpoints {
    /** A friend who registered through [parent]'s link; qualified once the deposits reach [QUALIFYING_DEPOSIT]. */
    class Friend(val loginName: String, val parent: String, val depositAmount: BigDecimal) {
        val createDate: String = now()

        /** 1 once the parent reminded the friend. */
        var warnFlag = 0

        /** 1 once the parent applied for the friend's gift. */
        var giftFlag = 0
    }

    /** A request the platform's staff act on: a gift or a wash-code claim. */
    class Claim(val loginName: String, val kind: String, val detail: Map<String, Any?>, val amount: BigDecimal)

    /** The deposits that make an invited friend qualified (a gift for the parent). */
    val QUALIFYING_DEPOSIT = BigDecimal(100)
    const val POINTS_PER_YUAN = 10
    val TREASURY_MIN_IN = BigDecimal("10.00")
    val LIMITS = listOf("10-5000", "50-10000", "100-50000", "500-100000")
    private const val PAGE_SIZE = 10

    /** The halls of each wash-code platform: name, rate, type (a test may add platforms). */
    val washPlatforms = linkedMapOf(
        "AG真人" to listOf(Triple("AG百家乐", "0.8%", "AGBAC"), Triple("AG轮盘", "0.5%", "AGROU")),
        "PT电子" to listOf(Triple("PT老虎机", "1.0%", "PTSLOT")),
    )

    /** By login name, in the order they registered. */
    val friends: MutableMap<String, Friend> = java.util.Collections.synchronizedMap(LinkedHashMap())
    val claims = mutableListOf<Claim>()
    private val points = ConcurrentHashMap<String, Long>()
    private val treasury = ConcurrentHashMap<String, BigDecimal>()
    private val limits = ConcurrentHashMap<String, String>()
    private val washEnabled = ConcurrentHashMap.newKeySet<String>()
    /** Per login name and wash-code type: [total bets, bets not washed yet]. */
    private val bets = ConcurrentHashMap<String, MutableMap<String, Array<BigDecimal>>>()

    val routes: Map<String, Handler> = mapOf(
        "a03/getByParentLoginName" to ::friendList,
        "a03/createLetter" to ::remind,
        "a03/queryDownlineAction" to ::income,
        "a03/createOtherRequest" to ::receiveGift,
        "xm/queryXmpPlatformRequest" to ::washHalls,
        "xm/calcAmountV3" to ::washAmounts,
        "xm/createRequest" to ::washClaim,
        "a03/integral/queryInfo" to ::pointsInfo,
        "a03/integral/exchange" to ::exchange,
        "yeb/transferInMinAmt" to { _ -> TREASURY_MIN_IN.toPlainString() },
        "yeb/transferIn" to { call -> moveTreasury(call, true) },
        "yeb/transferOut" to { call -> moveTreasury(call, false) },
        "yeb/yebInterestStatis" to ::interestStats,
        "limitRed/modify" to ::modifyLimit,
    )

    // For tests: what the platform records outside the app.

    /** [friend] registers (an account, password "secret") through [parent]'s link and deposits [deposit]. */
    fun invite(parent: String, friend: String, deposit: BigDecimal = BigDecimal.ZERO) {
        Platform.createAccount(friend, "secret")
        friends[friend] = Friend(friend, parent, deposit)
    }

    fun setPoints(loginName: String, count: Long) {
        points[loginName] = count
    }

    /** [amount] more valid bets of [loginName] in the wash-code type [xmType]. */
    fun addBets(loginName: String, xmType: String, amount: BigDecimal) {
        val record = bets.getOrPut(loginName) { ConcurrentHashMap() }.getOrPut(xmType) { arrayOf(BigDecimal.ZERO, BigDecimal.ZERO) }
        record[0] += amount
        record[1] += amount
    }

    /** Customer service enables self-service wash code (new members have it off). */
    fun enableWashCode(loginName: String) {
        washEnabled.add(loginName)
    }

    internal fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())

    private fun money(amount: BigDecimal) = amount.setScale(2, RoundingMode.DOWN).toPlainString()

    private fun amountOf(call: Call, name: String): BigDecimal =
        call.string(name)?.toBigDecimalOrNull()?.takeIf { it.signum() > 0 } ?: throw PlatformError("GW_800401", "金额无效")

    // Friends and gifts.

    private fun friendsOf(loginName: String) = synchronized(friends) { friends.values.filter { it.parent == loginName } }

    private fun qualified(friend: Friend) = friend.depositAmount >= QUALIFYING_DEPOSIT

    /** Type "1": every registered friend (warnFlag: reminded); "2": the qualified ones (flag: gift applied for). */
    private fun friendList(call: Call): Any {
        val mine = friendsOf(call.account().loginName)
        val listed = if (call.string("type") == "2") mine.filter(::qualified) else mine
        val rows = listed.map {
            mapOf("createDate" to it.createDate, "customerId" to Platform.account(it.loginName)?.customerId,
                "depositAmount" to money(it.depositAmount), "loginName" to it.loginName,
                "warnFlag" to it.warnFlag, "flag" to it.giftFlag)
        }
        return mapOf("personNum" to listed.size, "aentCustomerRsp" to call.page(rows, PAGE_SIZE) + ("pageSize" to PAGE_SIZE))
    }

    /** A reminder letter to one of the user's friends, once. */
    private fun remind(call: Call): Any {
        val parent = call.account().loginName
        val friend = friends[call.string("customerName")]?.takeIf { it.parent == parent }
            ?: throw PlatformError("GW_801501", "该用户不是您的好友")
        if (friend.warnFlag == 1) throw PlatformError("GW_801502", "已叮嘱过该好友")
        friend.warnFlag = 1
        AccountEndpoints.sendLetter(friend.loginName, "好友提醒", "您的好友 $parent 提醒您：完成存款即可领取礼包")
        return 1
    }

    /** The gifts the user may apply for: qualified friends without a request (AccountEndpoints' user status adds them). */
    internal fun openGifts(loginName: String) = friendsOf(loginName).count { qualified(it) && it.giftFlag == 0 }

    /** The commission from friends is paid by the platform's settlement, which the stand-in does not run. */
    private fun income(call: Call): Any = mapOf("commissionAmount" to money(BigDecimal.ZERO).also { call.account() })

    /** A gift (flag 1-5 a membership, 6 money) for a qualified friend (otherUser, or the first one open). */
    private fun receiveGift(call: Call): Any {
        val parent = call.account().loginName
        val type = call.string("flag")?.toIntOrNull()?.takeIf { it in 1..6 } ?: throw PlatformError("GW_801601", "请选择礼包")
        val named = call.string("otherUser").orEmpty()
        val friend = friendsOf(parent).firstOrNull { qualified(it) && it.giftFlag == 0 && (named.isEmpty() || it.loginName == named) }
            ?: throw PlatformError("GW_801602", "没有可领取的礼包")
        friend.giftFlag = 1
        synchronized(claims) {
            claims.add(Claim(parent, "gift", mapOf("flag" to type, "otherUser" to friend.loginName, "remark" to call.string("remark")), BigDecimal.ZERO))
        }
        return 1
    }

    /** The share targets (imgExUrl names the app), their links leading to registration, the same for every user, as the app keeps the list for the process (RechargeEndpoints' image list, SHARING_SET). */
    internal fun shareList(call: Call): Any {
        val account = call.account()
        val link = PlatformServer.baseUrl + "register"
        val targets = listOf("微信" to "wechat", "微博" to "sinaweibo", "QQ" to "mqq", "短信" to "sms", "复制链接" to "")
        val shares = targets.mapIndexed { i, (name, app) ->
            mapOf("imgUrl" to "", "linkUrl" to link, "sortNo" to i + 1, "imgCode" to name, "imgExUrl" to app, "linkType" to 1)
        }
        return mapOf("customerId" to account.customerId, "imageGroups" to mapOf("SHARING_SET" to shares))
    }

    // Wash code.

    private fun washHalls(call: Call): Any = washPlatforms.map { (name, halls) ->
        mapOf("xmConfigName" to name, "xmPlatformList" to halls.map { (hall, rate, type) -> mapOf("xmName" to hall, "xmRate" to rate, "xmType" to type) })
    }.also { call.account() }

    private fun rateOf(type: String): BigDecimal? = washPlatforms.values.flatten().firstOrNull { it.third == type }
        ?.second?.removeSuffix("%")?.toBigDecimal()?.movePointLeft(2)

    /** Per type: the bets not washed yet times the hall's rate. */
    private fun washAmount(loginName: String, type: String): BigDecimal {
        val rest = bets[loginName]?.get(type)?.get(1) ?: BigDecimal.ZERO
        return (rest * (rateOf(type) ?: BigDecimal.ZERO)).setScale(2, RoundingMode.DOWN)
    }

    private fun washAmounts(call: Call): Any {
        val name = call.account().loginName
        val types = call.json.getAsJsonArray("xmTypes")?.map { it.asString }.orEmpty().filter { rateOf(it) != null }
        val mine = bets[name].orEmpty()
        val rows = types.map { mapOf("xmType" to it, "xmAmount" to washAmount(name, it)) }
        return mapOf(
            "xmList" to if (rows.isEmpty()) emptyList() else listOf(mapOf("xmTypes" to rows)),
            "totalXmAmount" to rows.fold(BigDecimal.ZERO) { sum, row -> sum + row["xmAmount"] as BigDecimal },
            "totalRemBetAmount" to types.fold(BigDecimal.ZERO) { sum, t -> sum + (mine[t]?.get(1) ?: BigDecimal.ZERO) },
            "totalBetAmount" to types.fold(BigDecimal.ZERO) { sum, t -> sum + (mine[t]?.get(0) ?: BigDecimal.ZERO) },
            "xmBeginDate" to now().substring(0, 10) + " 00:00:00",
            "xmEndDate" to now(),
        )
    }

    /** A claim of the computed amounts: recorded for review, the bets counted as washed. */
    private fun washClaim(call: Call): Any? {
        val name = call.account().loginName
        if (name !in washEnabled) throw PlatformError("GW_801702", "新注册会员，需联系客服为您开通自助洗码功能")
        val asked = call.json.getAsJsonArray("xmRequests")?.map { it.asJsonObject }.orEmpty()
        if (asked.isEmpty()) throw PlatformError("GW_801701", "您没有足够的金额洗码")
        val items = asked.map { item: JsonObject ->
            val type = item.get("xmType").asString
            val amount = item.get("xmAmount").asBigDecimal
            if (amount.compareTo(washAmount(name, type)) != 0 || amount.signum() <= 0) throw PlatformError("GW_801703", "洗码金额已变化，请重新计算")
            type to amount
        }
        items.forEach { (type, _) -> bets[name]?.get(type)?.set(1, BigDecimal.ZERO) }
        synchronized(claims) { claims.add(Claim(name, "washCode", items.toMap(), items.fold(BigDecimal.ZERO) { s, i -> s + i.second })) }
        return null
    }

    // Points and the treasury.

    private fun pointsInfo(call: Call): Any = mapOf("integralCount" to (points[call.account().loginName] ?: 0L))

    /** Exchanges the points the user gives up (all but redidueIntegral) at [POINTS_PER_YUAN]; integralCash must match. */
    private fun exchange(call: Call): Any? {
        val account = call.account()
        val have = points[account.loginName] ?: 0L
        val left = call.string("redidueIntegral")?.toLongOrNull() ?: throw PlatformError("GW_800501", "积分无效")
        val used = have - left
        if (left < 0 || used <= 0) throw PlatformError("GW_800502", "积分不足")
        val cash = BigDecimal(used).divide(BigDecimal(POINTS_PER_YUAN), 2, RoundingMode.DOWN)
        if (call.string("integralCash")?.toBigDecimalOrNull()?.compareTo(cash) != 0) throw PlatformError("GW_800503", "兑换金额有误")
        points[account.loginName] = left
        credit(account, cash, "积分兑换")
        return null
    }

    private fun moveTreasury(call: Call, into: Boolean): Any? {
        val account = call.account()
        val amount = amountOf(call, "amount")
        val inTreasury = treasury[account.loginName] ?: BigDecimal.ZERO
        if (into && amount < TREASURY_MIN_IN) throw PlatformError("GW_800402", "转入金额不能低于${money(TREASURY_MIN_IN)}元")
        if (into && amount > account.balance) throw PlatformError("GW_800403", "余额不足")
        if (!into && amount > inTreasury) throw PlatformError("GW_800404", "小金库余额不足")
        val moved = if (into) amount else amount.negate()
        treasury[account.loginName] = inTreasury + moved
        // The transfer codes the app's transfer details name (111601 balance to treasury, 111602 back).
        credit(account, moved.negate(), if (into) "转入小金库" else "小金库转出", if (into) "111601" else "111602")
        MoneyEndpoints.addCredit(account, "", if (into) "转入" else "转出", moved, treasury.getValue(account.loginName), "interest")
        return null
    }

    /** The small treasury's amount (StartEndpoints' balance answers it as yebAmount). */
    internal fun treasuryAmount(loginName: String) = money(treasury[loginName] ?: BigDecimal.ZERO)

    /** Changes the balance by [amount] and logs it in MoneyEndpoints' credit log. */
    private fun credit(account: Account, amount: BigDecimal, title: String, transCode: String = "") {
        account.balance += amount
        MoneyEndpoints.addCredit(account, transCode, title, amount, account.balance)
    }

    /** Interest is paid by the platform's nightly settlement, which the stand-in does not run: 0 so far. */
    private fun interestStats(call: Call): Any {
        call.account()
        val zero = money(BigDecimal.ZERO)
        return listOf(mapOf("time" to now().substring(0, 10), "timePiece" to "2", "interestAmt" to zero),
            mapOf("time" to "", "timePiece" to "1", "interestAmt" to zero))
    }

    // Betting limits.

    /** The betting limit (RedLimitedRequest: queryByKeyList without keys, which DiscoverEndpoints hands on). */
    internal fun limit(call: Call): Any = mapOf("limitRedValue" to (limits[call.account().loginName] ?: LIMITS[0]))

    private fun modifyLimit(call: Call): Any? {
        val account = call.account()
        val value = call.string("limitRedValue")?.takeIf { it in LIMITS } ?: throw PlatformError("GW_800601", "请选择限红")
        limits[account.loginName] = value
        return null
    }
}
