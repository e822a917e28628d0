/*
 * Endpoints of the platform's server stand-in for the account tab and its screens: the profile
 * (getByLoginName, modify, real name, avatars), the log-in password, notification settings,
 * letters and system notices (read and deleted per user), the VIP benefits and bookings, my
 * promotions, suggestions and the user status. (The download link, queryByKeyList "appDownLoad",
 * is the seed's byKey entry, answered by DiscoverEndpoints.)
 * What these screens change is kept per login name in [AccountData].
 */
package com.quavitec.read.a03.standin

import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

object AccountEndpoints {
    /** A letter the platform sent to one user. */
    class Letter(val id: Int, val title: String, val content: String, val createDate: String) {
        var read = false
        var deleted = false
    }

    /** What the account screens keep for one user. */
    class AccountData {
        var avatar: String? = null
        var email: String? = null
        var address: String? = null
        var wechat: String? = null
        val letters = mutableListOf<Letter>()
        val deletedNotices = mutableSetOf<Int>()
        val subscriptions = LinkedHashMap<String, Int>()
        val suggestions = mutableListOf<String>()
        val bookings = mutableListOf<Map<String, String?>>()
        val claimed = mutableSetOf<String>()
        /** The user status: gifts waiting to be received (> 0), or -1 for a stopped account. */
        var giftStatus = 0
    }

    val routes: Map<String, Handler> = mapOf(
        "customer/getByLoginName" to ::profile,
        "customer/modify" to ::modifyProfile,
        "customer/modifyRealName" to ::modifyRealName,
        "a03/queryAvatars" to ::avatars,
        "customer/modifyPwd" to ::modifyPassword,
        "a03/getUserStatus" to ::userStatus,
        "subscribe/query" to ::subscriptions,
        "subscribe/modify" to ::modifySubscriptions,
        "letter/query" to ::letters,
        "letter/view" to ::readLetter,
        "letter/delete" to ::deleteLetters,
        "message/getNotices" to ::notices,
        "message/delNotice" to ::deleteNotices,
        "a03/vips/queryVipPremiums" to ::vipPremiums,
        "a03/vips/queryXMRate" to ::xmRate,
        "a03/vips/viewPromotionsStatus" to ::promotionsStatus,
        "a03/vips/queryPromotions" to ::claimPromotion,
        "a03/vips/queryApplys" to ::book,
        "a03/vips/insertApplyVisits" to ::book,
        "a03/promo/a03MyPromo" to ::myPromos,
        "createSuggest" to ::suggest,
        // The platform's staff, not the app: a run stops an account with POST /operator/stopAccount?loginName=...
        "operator/stopAccount" to ::stopAccount,
    )

    private val data = ConcurrentHashMap<String, AccountData>()
    private val notices = mutableListOf<Map<String, Any>>()
    private var nextId = 1000

    /** The account screens' data of [loginName]; new users get the platform's welcome letter. */
    @Synchronized
    fun of(loginName: String): AccountData = data.getOrPut(loginName) {
        AccountData().also { user ->
            seedList("welcomeLetters").forEach { user.letters += Letter(nextId++, it.str("title"), it.str("content"), today()) }
            seedList("subscriptions").forEach { user.subscriptions[it.str("code")] = 1 }
        }
    }

    /** For tests: the platform sends [loginName] a letter. */
    @Synchronized
    fun sendLetter(loginName: String, title: String, content: String): Int =
        nextId++.also { of(loginName).letters.add(0, Letter(it, title, content, today())) }

    /** For tests: the platform publishes a system notice to everybody. */
    @Synchronized
    fun publishNotice(title: String, content: String): Int =
        nextId++.also { notices.add(0, mapOf("id" to it, "title" to title, "content" to content, "publishDate" to today())) }

    private fun Call.user(): Pair<Account, AccountData> = account().let { it to of(it.loginName) }

    private fun profile(call: Call): Any {
        val (account, user) = call.user()
        val level = vipLevel()
        return mapOf(
            "loginName" to account.loginName, "realName" to account.realName, "mobileNo" to account.mobileNo,
            "mobileNoBind" to if (account.mobileNo.isNullOrEmpty()) 0 else 1,
            "starLevel" to level.get("levelId").asInt, "starLevelName" to level.str("levelName"), "depositLevel" to 0,
            "avatar" to user.avatar, "email" to user.email, "address" to user.address, "reservedInfo" to user.wechat,
            "bankCardNum" to 0, "btcNum" to 0, "promoAmountByMonth" to "0.00", "rebatedAmountByMonth" to "0.00",
            // The code a recharge transfer's remark carries.
            "verifyCode" to account.customerId.drop(1),
        )
    }

    private fun modifyProfile(call: Call): Any? {
        val (_, user) = call.user()
        call.string("avatar")?.let { avatar ->
            if (avatar !in avatarList()) throw PlatformError("GW_801001", "头像不存在")
            user.avatar = avatar
        }
        call.string("email")?.let { user.email = it }
        call.string("address")?.let { user.address = it }
        return null
    }

    private fun modifyRealName(call: Call): Any? {
        val (account, user) = call.user()
        val name = call.string("realName")?.trim()
        if (name.isNullOrEmpty()) throw PlatformError("GW_801002", "请输入真实姓名")
        if (!account.realName.isNullOrEmpty() && account.realName != name) throw PlatformError("GW_801003", "真实姓名已设置，不能修改")
        account.realName = name
        call.string("reservedInfo")?.let { user.wechat = it }
        return null
    }

    private fun avatars(call: Call): Any = avatarList()

    private fun avatarList(): List<String> = (1..4).map { "${PlatformServer.baseUrl}avatars/$it.png" }

    private fun modifyPassword(call: Call): Any? {
        val (account, _) = call.user()
        if (account.password != call.string("oldPassword")) throw PlatformError("GW_800104", "原密码错误")
        val password = call.string("newPassword").orEmpty()
        if (password.length !in 8..16) throw PlatformError("GW_800105", "新密码须为8-16位")
        account.password = password
        return null
    }

    /** A stopped account (-1) stays so; otherwise the gifts open for the user's qualified friends count too. */
    private fun userStatus(call: Call): Any {
        val (account, user) = call.user()
        val gifts = if (user.giftStatus < 0) user.giftStatus else user.giftStatus + FriendsEndpoints.openGifts(account.loginName)
        return mapOf("myGetStuats" to gifts, "friendGetStuats" to 0)
    }

    /** The platform's staff stop the account: its user status reads -1 from now on. */
    private fun stopAccount(call: Call): Any? {
        of(call.account().loginName).giftStatus = -1
        return null
    }

    private fun subscriptions(call: Call): Any {
        val (_, user) = call.user()
        return seedList("subscriptions").map {
            mapOf("code" to it.str("code"), "name" to it.str("name"), "subscribed" to user.subscriptions[it.str("code")])
        }
    }

    private fun modifySubscriptions(call: Call): Any? {
        val (_, user) = call.user()
        call.json.getAsJsonArray("subscribes")?.forEach {
            val code = it.asJsonObject.get("code")?.asString
            if (code == null || code !in user.subscriptions) throw PlatformError("GW_801101", "订阅项不存在")
            user.subscriptions[code] = it.asJsonObject.get("subscribed").asInt
        }
        return null
    }

    /** Letters, newest first; without pageSize (the unread count) every letter. */
    private fun letters(call: Call): Any {
        val (_, user) = call.user()
        val rows = synchronized(this) { user.letters.filter { !it.deleted } }.map {
            mapOf("id" to it.id, "title" to it.title, "content" to it.content, "createDate" to it.createDate, "flag" to if (it.read) "1" else "0")
        }
        return page(call, rows)
    }

    private fun readLetter(call: Call): Any? {
        val (_, user) = call.user()
        val letter = user.letters.firstOrNull { it.id == call.int("id") && !it.deleted } ?: throw PlatformError("GW_801201", "信件不存在")
        letter.read = true
        return null
    }

    private fun deleteLetters(call: Call): Any? {
        val (_, user) = call.user()
        val ids = ids(call)
        user.letters.filter { it.id in ids }.forEach { it.deleted = true }
        return null
    }

    private fun notices(call: Call): Any {
        val (_, user) = call.user()
        // Newest first: the ones published while the server runs, then the catalogue's.
        val rows = synchronized(this) { notices + seedList("notices").map { mapOf("id" to it.get("id").asInt, "title" to it.str("title"), "content" to it.str("content"), "publishDate" to it.str("publishDate")) } }
        return page(call, rows.filter { it["id"] !in user.deletedNotices })
    }

    private fun deleteNotices(call: Call): Any? {
        call.user().second.deletedNotices += ids(call)
        return null
    }

    private fun vipPremiums(call: Call): Any {
        call.account()
        val levels = seedList("vipLevels")
        val level = vipLevel()
        val next = levels.firstOrNull { it.get("levelId").asInt > level.get("levelId").asInt } ?: level
        return mapOf(
            "currentLevelId" to level.get("levelId").asInt, "currentLevelName" to level.str("levelName"),
            "nextLevelId" to next.get("levelId").asInt, "nextLevelName" to next.str("levelName"),
            "nextLevelDesc" to "累计投注" + next.str("betCount") + "晋级", "betCount" to next.str("betCount"),
            "currentBet" to 0, "currentBetName" to "当前投注 0", "completed" to "0%",
        )
    }

    private fun xmRate(call: Call): Any {
        call.account()
        return Platform.seed.getAsJsonObject("xmRate")
    }

    private fun promotionsStatus(call: Call): Any {
        val (_, user) = call.user()
        return listOf("VIPJJYH", "VIPZYLYH", "visit").associateWith { if (it in user.claimed) "1" else "0" }
    }

    private fun claimPromotion(call: Call): Any? {
        val (_, user) = call.user()
        val code = call.string("promoCode") ?: throw PlatformError("GW_801301", "优惠不存在")
        if (!user.claimed.add(code)) throw PlatformError("GW_801302", "您已申请过该优惠")
        return null
    }

    /** A travel sign-up (queryApplys) or a club visit (insertApplyVisits, with codeType). */
    private fun book(call: Call): Any {
        val (_, user) = call.user()
        if (call.string("mobileNo").isNullOrEmpty()) throw PlatformError("GW_801401", "请输入电话号码")
        val booking = listOf("codeType", "mobileNo", "visitDate", "userName", "numbers").associateWith { call.string(it) }
        synchronized(this) { user.bookings += booking }
        if (call.path.endsWith("queryApplys")) user.claimed += "visit"
        return 1
    }

    private fun myPromos(call: Call): Any {
        call.account()
        return mapOf("myPromoList" to Platform.seed.getAsJsonArray("myPromos"))
    }

    private fun suggest(call: Call): Any {
        val (_, user) = call.user()
        val content = call.string("content")?.trim()
        if (content.isNullOrEmpty()) throw PlatformError("GW_801501", "请输入您的建议")
        synchronized(this) { user.suggestions += content }
        return "感谢您的反馈，我们会尽快处理"
    }

    /** Nobody bets on the stand-in, so every user is at the first level. */
    private fun vipLevel(): JsonObject = seedList("vipLevels").first()

    private fun page(call: Call, rows: List<Map<String, Any?>>): Any =
        if (call.int("pageSize") == null) mapOf("data" to rows, "pageNo" to 1, "totalPage" to 1) else call.page(rows)

    private fun ids(call: Call): Set<Int> = call.json.getAsJsonArray("ids")?.map { it.asInt }?.toSet().orEmpty()

    private fun seedList(name: String): List<JsonObject> = Platform.seed.getAsJsonArray(name)?.map { it.asJsonObject }.orEmpty()

    private fun JsonObject.str(name: String): String = get(name).asString

    private fun today(): String = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date())
}
