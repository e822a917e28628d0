/*
 * Endpoints of the platform's server stand-in for recharging: the pay ways and their limits,
 * banks and depositors (the profile with the transfer's verify code: AccountEndpoints), the recharge banner
 * and image groups, and the orders. The platform is a billing service: an order is created and
 * stays unpaid ("待支付", or "待审核" once the user says the transfer is done); nothing here credits
 * a balance. Online orders are paid on a page this stand-in serves (recharge/pay).
 */
package com.quavitec.read.a03.standin

import com.google.gson.JsonObject
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

/** A recharge order as the app created it. */
class RechargeOrder(
    val billNo: String, val loginName: String, val payType: Int, val amount: BigDecimal,
    val depositor: String?, val createTime: String,
) {
    @Volatile var status = "待支付"
}

object RechargeEndpoints {
    val routes: Map<String, Handler> = mapOf(
        "deposit/queryPayWaysV3" to ::payWays,
        "constant/query" to ::constants,
        "a03/queryImageList" to ::imageGroups,
        "deposit/queryOnlineBanks" to ::onlineBanks,
        "deposit/createOnlineOrder" to ::createOnline,
        "recharge/pay" to ::payPage,
        "deposit/queryAmountList" to ::amountList,
        "deposit/queryBQBanks" to ::transferBanks,
        "deposit/BQPayment" to ::createTransfer,
        "deposit/createRequest" to ::transferDone,
    )

    /** Every order, oldest first (the trading records list them). */
    val orders = CopyOnWriteArrayList<RechargeOrder>()
    private val lastPayType = ConcurrentHashMap<String, Int>()
    private val serial = AtomicLong(System.currentTimeMillis() % 100000000)

    /** Limits and quick amounts: transfers and online banking 10-50000, pay pages 10-5000. */
    private fun limits(payType: Int) = if (payType == 1 || payType in 90..92) 10 to 50000 else 10 to 5000
    private val amounts = listOf("100", "500", "1000", "10000")

    private val onlineBankList = listOf(
        mapOf("bankName" to "工商银行", "bankCode" to "ICBC", "bankIcon" to "", "bankNo" to "1001"),
        mapOf("bankName" to "招商银行", "bankCode" to "CMB", "bankIcon" to "", "bankNo" to "1002"),
    )

    /** The receiving accounts of the transfers, by bank code: bank, address, account number, holder. */
    private val payees = mapOf(
        "ALIPAY" to listOf("支付宝", "支付宝", "pay@a03.example", "王小明"),
        "WECHAT" to listOf("微信", "微信", "wx_a03pay", "李小红"),
        "ICBC" to listOf("工商银行", "中国工商银行 深圳福田支行", "6222 0200 0000 1234", "深圳市安达科技有限公司"),
        "CCB" to listOf("建设银行", "中国建设银行 深圳南山支行", "6217 0000 0000 5678", "深圳市安达科技有限公司"),
    )

    private fun transferBankCodes(payType: Int) = when (payType) {
        92 -> listOf("ALIPAY")
        91 -> listOf("WECHAT")
        else -> listOf("ICBC", "CCB")
    }

    private fun payWays(call: Call): Any {
        val account = call.account()
        return mapOf("lastPayType" to lastPayType[account.loginName], "payTypeList" to Platform.seed.get("payWays"))
    }

    private fun constants(call: Call): Any {
        val all = Platform.seed.getAsJsonObject("constants")
        val keys = call.json.getAsJsonArray("keys")?.map { it.asString } ?: all.keySet().toList()
        return JsonObject().apply { keys.forEach { add(it, all.get(it)) } }
    }

    /** The image groups asked for (imageGroups, comma-separated) from the seed's imageGroups; SHARING_SET alone is the friends' share list. */
    private fun imageGroups(call: Call): Any {
        if (call.string("imageGroups") == "SHARING_SET") return FriendsEndpoints.shareList(call)
        val all = Platform.seed.getAsJsonObject("imageGroups")
        val groups = JsonObject()
        call.string("imageGroups").orEmpty().split(",").filter { it.isNotBlank() }.forEach { groups.add(it, all.get(it)) }
        return mapOf("imageGroups" to groups, "domainName" to PlatformServer.baseUrl)
    }

    private fun onlineBanks(call: Call): Any {
        call.account()
        val payType = call.int("payType") ?: 1
        val (min, max) = limits(payType)
        return mapOf(
            "minAmount" to min, "maxAmount" to max, "payid" to "PAY$payType",
            "amountType" to mapOf("fix" to 0, "amounts" to amounts),
            "bankList" to if (payType == 1) onlineBankList else emptyList(),
        )
    }

    private fun createOnline(call: Call): Any {
        val order = newOrder(call, null)
        return mapOf("payUrl" to PlatformServer.baseUrl + "recharge/pay?billNo=" + order.billNo)
    }

    /** The pay page of an online order: what it is for and that it is still unpaid. */
    private fun payPage(call: Call): Any {
        val order = orders.firstOrNull { it.billNo == call.string("billNo") } ?: throw PlatformError("GW_801110", "订单不存在")
        return Page(
            "<html><head><title>在线支付</title></head><body><h3>订单 ${order.billNo}</h3>" +
                "<p>金额 ¥${order.amount.toPlainString()}</p><p>状态 ${order.status}</p></body></html>"
        )
    }

    /** The depositors used before: the account's real name and the payers of its orders. */
    private fun depositors(account: Account): List<Map<String, String>> =
        (listOfNotNull(account.realName) + orders.filter { it.loginName == account.loginName }.mapNotNull { it.depositor })
            .distinct().mapIndexed { i, name -> mapOf("id" to "D${i + 1}", "depositor" to name) }

    private fun amountList(call: Call): Any {
        val account = call.account()
        val (min, max) = limits(call.int("payType") ?: 0)
        return mapOf("minAmount" to min, "maxAmount" to max, "fix" to 0, "amounts" to amounts, "depositorList" to depositors(account))
    }

    private fun transferBanks(call: Call): Any {
        call.account()
        val payType = call.int("payType") ?: 0
        val (min, max) = limits(payType)
        val banks = transferBankCodes(payType).map { mapOf("bankCode" to it, "bankName" to payees.getValue(it)[0], "bankIcon" to "") }
        return mapOf("minAmount" to min, "maxAmount" to max, "bankList" to banks, "amountType" to mapOf("fix" to 0, "amounts" to amounts))
    }

    /** A transfer order: the payer must be named (by hand or as a depositor used before). */
    private fun createTransfer(call: Call): Any {
        val account = call.account()
        val depositor = call.string("depositorId")?.let { id -> depositors(account).firstOrNull { it["id"] == id }?.get("depositor") }
            ?: call.string("depositor")?.trim()?.takeIf { it.isNotEmpty() }
            ?: throw PlatformError("GW_801104", "请填写存款人姓名")
        val payee = payees[call.string("bankCode")] ?: throw PlatformError("GW_801105", "收款银行不可用")
        val order = newOrder(call, depositor)
        return mapOf(
            "billNo" to order.billNo, "bankAddress" to payee[1], "accountNo" to payee[2], "accountName" to payee[3],
            "qrCode" to PlatformServer.baseUrl + "recharge/pay?billNo=" + order.billNo, "expireSeconds" to 15 * 60,
        )
    }

    /** The user says the transfer is done: the order waits for the platform's check. */
    private fun transferDone(call: Call): Any? {
        val account = call.account()
        val order = orders.firstOrNull { it.billNo == call.string("billNo") && it.loginName == account.loginName }
            ?: throw PlatformError("GW_801110", "订单不存在")
        order.status = "待审核"
        return null
    }

    private fun newOrder(call: Call, depositor: String?): RechargeOrder {
        val account = call.account()
        val payType = call.int("payType") ?: throw PlatformError("GW_801101", "请选择支付方式")
        val amount = call.string("amount")?.toBigDecimalOrNull() ?: throw PlatformError("GW_801103", "请输入金额")
        val (min, max) = limits(payType)
        if (amount < BigDecimal(min) || amount > BigDecimal(max)) throw PlatformError("GW_801102", "单笔限额${min}元~${max}元")
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
        val order = RechargeOrder("DP" + serial.incrementAndGet(), account.loginName, payType, amount, depositor, time)
        orders.add(order)
        lastPayType[account.loginName] = payType
        return order
    }
}
