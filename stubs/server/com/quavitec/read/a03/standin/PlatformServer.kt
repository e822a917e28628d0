/*
 * Stand-in for the platform's API server (the game platform with its accounts and payments),
 * which is not rebuilt: a plain HTTP server on loopback that answers the endpoints of
 * api/ApiService.kt that the app's jobs call, as JSON in the shapes of the classes in data/response.
 *
 * Every answer is {"head":{"errCode":"0000","errMsg":"成功"},"body":...}; a refused request is
 * {"head":{"errCode":"GW_...","errMsg":"..."}}. What the app sends is kept in [Platform].
 *
 * Adding endpoints: write an object with `val routes: Map<String, Handler>` (path as in
 * ApiService's @POST, handler from request to body) and add it to [endpointSets]. A path has one
 * handler: a second one stops [start].
 */
package com.quavitec.read.a03.standin

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.BindException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.Executors
import javax.imageio.ImageIO

/** Answers one request: returns the body of a success, or throws [PlatformError]. */
typealias Handler = (Call) -> Any?

/** A refusal as the platform words it: head.errCode and head.errMsg. */
class PlatformError(val errCode: String, val errMsg: String) : RuntimeException(errMsg)

/** An answer whose fields sit beside the head instead of in "body" (e.g. GetDeviceIdResponse.data). */
class TopLevel(val fields: Map<String, Any?>)

/** An answer that is a web page (such as a pay page) instead of JSON. */
class Page(val html: String)

/** One request: its path and its JSON body (or, without a body, its query's parameters). */
class Call(val path: String, val json: JsonObject) {
    fun string(name: String): String? = json.get(name)?.takeUnless { it.isJsonNull }?.asString

    fun int(name: String): Int? = json.get(name)?.takeUnless { it.isJsonNull }?.asInt

    /** The page pageNo (from 1) of [rows], [size] a page, as the platform's lists answer it. */
    fun page(rows: List<Any?>, size: Int = (int("pageSize") ?: 10).coerceAtLeast(1)): Map<String, Any> = (int("pageNo") ?: 1).coerceAtLeast(1).let {
        mapOf("data" to rows.drop((it - 1) * size).take(size), "pageNo" to it, "totalPage" to (rows.size + size - 1) / size, "totalRow" to rows.size)
    }

    /** The account named by the request's loginName; refused when nobody is signed in. */
    fun account(): Account =
        Platform.account(string("loginName")) ?: throw PlatformError("GW_800100", "请先登录")
}

object PlatformServer {
    /** The port of R.string.api_domain (src/main/res/values/strings_api.xml). */
    const val PORT = 18080

    private val endpointSets: List<Map<String, Handler>> = listOf(
        StartEndpoints.routes,
        GamesEndpoints.routes,
        MoneyEndpoints.routes,
        DiscoverEndpoints.routes,
        LoginEndpoints.routes,
        RechargeEndpoints.routes,
        AccountEndpoints.routes,
        FriendsEndpoints.routes,
    )

    private val routes = HashMap<String, Handler>()
    private val gson = GsonBuilder().serializeNulls().create()
    private var server: HttpServer? = null

    /** Where the app reaches the stand-in, ending in "/". */
    var baseUrl = ""
        private set

    @Synchronized
    fun start() {
        if (server != null) return
        endpointSets.forEach { set -> set.forEach { (path, handler) -> check(routes.put(path, handler) == null) { "two handlers for $path" } } }
        Platform.load()
        val http = try {
            HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0)
        } catch (busy: BindException) {
            // Another run on this machine holds the port: take a free one and point this run's
            // API domain setting at it.
            HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        }
        baseUrl = "http://127.0.0.1:${http.address.port}/"
        if (http.address.port != PORT) System.setProperty("api_domain", baseUrl)
        http.createContext("/") { exchange -> answer(exchange) }
        http.executor = Executors.newCachedThreadPool { r -> Thread(r, "platform-standin").apply { isDaemon = true } }
        http.start()
        server = http
        println("StandIn platform: listening on $baseUrl (${routes.size} endpoints)")
    }

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trimStart('/')
        val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        if (path.endsWith(".png")) return send(exchange, 200, picture(path), "image/png")
        val handler = routes[path]
        val (status, reply) = if (handler == null) {
            println("StandIn platform: no endpoint for $path")
            404 to head("GW_404", "no endpoint $path")
        } else try {
            val json = if (text.isBlank()) query(exchange.requestURI.rawQuery) else JsonParser().parse(text).let {
                if (it.isJsonObject) it.asJsonObject else JsonObject().apply { add("list", it) }
            }
            val result = handler(Call(path, json))
            if (result is Page) return send(exchange, 200, result.html.toByteArray(Charsets.UTF_8), "text/html; charset=utf-8")
            200 to success(result)
        } catch (refused: PlatformError) {
            200 to head(refused.errCode, refused.errMsg)
        } catch (bug: RuntimeException) {
            bug.printStackTrace()
            500 to head("GW_500", bug.toString())
        }
        send(exchange, status, gson.toJson(reply).toByteArray(Charsets.UTF_8), "application/json; charset=utf-8")
    }

    /** The pictures the platform hands out (avatars, bank icons): one solid square each, its colour from its path. */
    private fun picture(path: String): ByteArray {
        val image = BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply { color = Color(path.hashCode() and 0x7f7f7f); fillRect(0, 0, 48, 48) }
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    private fun query(raw: String?): JsonObject = JsonObject().apply {
        raw?.split("&")?.filter { "=" in it }?.forEach {
            addProperty(it.substringBefore("="), java.net.URLDecoder.decode(it.substringAfter("="), "UTF-8"))
        }
    }

    private fun send(exchange: HttpExchange, status: Int, bytes: ByteArray, type: String) {
        exchange.responseHeaders.add("Content-Type", type)
        try {
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        } catch (gone: IOException) {
            // The app stopped waiting.
        }
    }

    private fun head(errCode: String, errMsg: String): JsonObject = JsonObject().apply {
        add("head", JsonObject().apply {
            addProperty("errCode", errCode)
            addProperty("errMsg", errMsg)
        })
    }

    private fun success(result: Any?): JsonObject = head("0000", "成功").apply {
        when (result) {
            null, Unit -> {}
            is TopLevel -> result.fields.forEach { (name, value) -> add(name, tree(value)) }
            else -> add("body", tree(result))
        }
    }

    private fun tree(value: Any?): JsonElement = gson.toJsonTree(value)
}
