/*
 * Endpoints of the platform's server stand-in for the games tab: the home data, online count and
 * promotions, the game list with its platforms, search filters and the user's favourites, entering a
 * game (its page served by [GamePages] on loopback), sports, other apps and the red-packet rain.
 * The catalogue is platform-seed.json's "games" and "gamesTab"; the platforms list is its "byKey"
 * entry gamePlatforms (a03/queryByKeyList, DiscoverEndpoints), the sports pictures its imageGroups
 * entry APP_HOME_TY_PIC (a03/queryImageList, RechargeEndpoints).
 */
package com.quavitec.read.a03.standin

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer
import java.math.BigDecimal
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

object GamesEndpoints {
    val routes: Map<String, Handler> = mapOf(
        "a03/home/best" to ::homeBest,
        "game/getOnlineNum" to { _ -> null },
        "a03/findPromoDatas" to ::promoData,
        "game/queryGame" to { _ -> tab().get("gameFlags") },
        "game/inGame" to ::inGame,
        "a03/home/game" to ::homeGame,
        "game/queryGameList" to ::gameList,
        "game/queryFavorite" to { call -> favourites(call).let { ids -> games(call).filter { it.str("gameId") in ids } } },
        "game/updateFavorite" to ::updateFavourite,
        "a03/querySports" to { _ -> tab().get("sports") },
        "a03/home/other" to { _ -> tab().get("otherApps") },
        "a03/activity/queryBaijialeStatus" to ::redPacketStatus,
        "a03/activity/snatchRedEnvelope" to ::snatchRedPacket,
    )

    /** The favourite game ids per login name. */
    private val favourites = ConcurrentHashMap<String, MutableSet<String>>()

    /** Who has had the red packet of the current rain. */
    private val snatched = ConcurrentHashMap.newKeySet<String>()

    /** Seconds from now to the red-packet rain (the seed's startsInSeconds until a test sets it). */
    var redPacketStartsIn: Long? = null

    private fun tab(): JsonObject = Platform.seed.getAsJsonObject("gamesTab")

    private fun JsonElement.str(name: String): String? = asJsonObject.get(name)?.takeUnless { it.isJsonNull }?.asString

    /** Try accounts (the log-in stand-in names them "try...") keep no favourites. */
    private fun favourites(call: Call): MutableSet<String> {
        val account = call.account()
        if (account.loginName.startsWith("try")) throw PlatformError("GW_800601", "试玩账号不可收藏")
        return favourites.getOrPut(account.loginName) { ConcurrentHashMap.newKeySet() }
    }

    /** Every game of the catalogue, marked favourite for the signed-in user. */
    private fun games(call: Call): List<JsonObject> {
        val liked = Platform.account(call.string("loginName"))?.let { favourites[it.loginName] }.orEmpty()
        return (Platform.seed.getAsJsonArray("games") + tab().getAsJsonArray("games")).map { game ->
            game.asJsonObject.deepCopy().apply { addProperty("favorite", if (game.str("gameId") in liked) 1 else 0) }
        }
    }

    private fun homeBest(call: Call): Any {
        val home = tab().getAsJsonObject("home")
        val me = call.string("loginName")
        return mapOf(
            "bannerImages" to Platform.seed.get("banners"),
            "hotGames" to tab().get("hotGames"),
            "topPlayers" to tab().getAsJsonArray("topPlayers").map { p ->
                p.asJsonObject.deepCopy().apply { addProperty("me", p.str("loginName") == me) }
            },
            "totalPromoAmount" to home.str("totalPromoAmount"),
            "withdrawTimeCost" to home.str("withdrawTimeCost"),
            "pendingWithdrawCount" to home.str("pendingWithdrawCount"),
        )
    }

    /** The asked promotion codes as the VIP list, the others as the promotions list. */
    private fun promoData(call: Call): Any {
        call.account()
        val codes = call.json.getAsJsonArray("promoCodes")?.map { it.asString }.orEmpty()
        val (vip, others) = Platform.seed.getAsJsonArray("promotions").partition { it.str("promoCode") in codes }
        return mapOf("promoList" to others, "promoVipList" to vip)
    }

    private fun homeGame(call: Call): Any {
        val high = tab().getAsJsonArray("highGames").map { it.asString }
        return mapOf(
            "bannerImages" to Platform.seed.get("banners"),
            "highGames" to games(call).filter { it.str("gameId") in high },
            "dyAppDownUrl" to tab().getAsJsonObject("home").str("dyAppDownUrl"),
        )
    }

    /** A page of the games of the asked platforms (by name prefix) and pay-line ranges. */
    private fun gameList(call: Call): Any {
        val platforms = call.json.getAsJsonArray("platformNames")?.map { it.asString }.orEmpty()
        val ranges = call.json.getAsJsonArray("payLines")?.map { it.asJsonObject }.orEmpty()
            .filter { (it.get("high")?.asInt ?: 0) > 0 }.map { it.get("low").asInt..it.get("high").asInt }
        val name = call.string("gameName").orEmpty()
        val found = games(call).filter { game ->
            (platforms.isEmpty() || platforms.any { game.str("platformName").orEmpty().startsWith(it) }) &&
                (ranges.isEmpty() || ranges.any { game.get("payLine").asInt in it }) &&
                game.str("gameName").orEmpty().contains(name)
        }
        return call.page(found)
    }

    private fun updateFavourite(call: Call): Any {
        val liked = favourites(call)
        val id = call.string("gameId") ?: throw PlatformError("GW_800602", "游戏不存在")
        if (call.int("flag") == 1) liked += id else liked -= id
        return true
    }

    /** The game's page on loopback; a PT game also gets the form to post there. */
    private fun inGame(call: Call): Any {
        val account = call.account()
        val code = call.string("gameCode") ?: throw PlatformError("GW_800603", "游戏不存在")
        val game = games(call).firstOrNull { it.str("gameId") == call.string("gameId") }
        val title = game?.str("gameName") ?: code
        val url = GamePages.url(code, title, account.loginName)
        return if (game?.str("gameType") == "PT") mapOf("url" to url, "postMap" to mapOf("gameType" to "PT")) else mapOf("url" to url)
    }

    private fun redPacketStatus(call: Call): Any {
        val now = System.currentTimeMillis()
        val startsIn = redPacketStartsIn ?: tab().getAsJsonObject("redPacket").get("startsInSeconds").asLong
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        return mapOf("baijialeRedSystemDate" to format.format(Date(now)), "saishiDate" to format.format(Date(now + startsIn * 1000)))
    }

    /** The rain's packet: once per account, its amount added to the balance. */
    private fun snatchRedPacket(call: Call): Any? {
        val account = call.account()
        if (!snatched.add(account.loginName)) throw PlatformError("GW_800701", "您已抢过本场红包")
        synchronized(account) { account.balance += BigDecimal(tab().getAsJsonObject("redPacket").str("amount")) }
        return null
    }
}

/** The game pages that enterGame's URLs point at: a small page per game, on loopback. */
object GamePages {
    private var base: String? = null

    @Synchronized
    fun url(gameCode: String, title: String, loginName: String): String {
        val root = base ?: start()
        return root + "play/" + gameCode + "?name=" + URLEncoder.encode(title, "UTF-8") + "&user=" + loginName
    }

    private fun start(): String {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        http.createContext("/play/") { exchange ->
            val query = exchange.requestURI.query.orEmpty().split("&").associate { it.substringBefore("=") to it.substringAfter("=") }
            val ag = exchange.requestURI.path.endsWith("A03003")
            val links = if (!ag) "" else listOf("portrait", "landscape", "sensor", "disconnect")
                .joinToString("") { "<a href=\"https://localhost/$it.html\">$it</a> " } +
                listOf("dp", "wd", "rg", "cs", "et").joinToString("") { "<a href=\"/forwardPage.do?x=1@method=$it@\">$it</a> " }
            val page = "<html><head><title>${query["name"]}</title></head><body><h1>${query["name"]}</h1>$links</body></html>"
            val bytes = page.toByteArray(Charsets.UTF_8)
            exchange.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        http.start()
        // Named "localhost": a link to the API domain (127.0.0.1) is how a game page closes itself.
        return "http://localhost:${http.address.port}/".also { base = it }
    }
}
