/*
 * Stand-in for the statistics collector (com.valvonex.skynet.statistics' server), on loopback
 * 127.0.0.1:18082 (the setting stats_server_url). POST /statistics/events stores a batch (a JSON
 * array of events) and answers 200; told to refuse, it answers 503 to that many uploads instead.
 * GET /statistics/fingerprint?device_id=.. answers the device's fingerprint data (first/last seen
 * here, loopback IP, no risk). GET /statistics/batches shows what it holds: {"refused":n,"batches":[..]};
 * POST /statistics/refuse?count=n sets the refusals. read() and refuseNext(n) make those two calls,
 * so a run or a test reaches the one running collector whichever class loader started it.
 */
package com.quavitec.read.a03.standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.BindException
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URL
import java.net.URLDecoder

object StatsCollector {
    const val PORT = 18082
    private val batches = mutableListOf<String>()
    private val firstSeen = mutableMapOf<String, Long>()
    private var refuse = 0
    private var refused = 0

    fun start() {
        val server = try {
            HttpServer.create(InetSocketAddress("127.0.0.1", PORT), 0)
        } catch (e: BindException) {
            return // already serving (started by another class loader)
        }
        server.createContext("/statistics/") { ex -> synchronized(this) { handle(ex) } }
        server.start()
    }

    private fun handle(ex: HttpExchange) {
        val query = (ex.requestURI.rawQuery ?: "").split("&").filter { "=" in it }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val (code, answer) = when (ex.requestURI.path) {
            "/statistics/events" -> when {
                refuse > 0 -> { refuse--; refused++; 503 to """{"code":503,"msg":"refused"}""" }
                else -> { batches.add(body); 200 to """{"code":0,"msg":"ok"}""" }
            }
            "/statistics/fingerprint" -> {
                val id = query["device_id"] ?: ""
                val now = System.currentTimeMillis()
                val first = firstSeen.getOrPut(id) { now }
                200 to """{"success":true,"code":0,"msg":"ok","data":{"deviceId":"$id","ip_address":"127.0.0.1",""" +
                    """"true_ip":"127.0.0.1","ip_country":"local","ip_region":"loopback","ip_city":"localhost",""" +
                    """"first_ts":"$first","last_ts":"$now","score":100,"installed_apps":""}}"""
            }
            "/statistics/batches" -> 200 to """{"refused":$refused,"batches":[${batches.joinToString(",")}]}"""
            "/statistics/refuse" -> { refuse = query["count"]?.toInt() ?: 0; 200 to """{"code":0}""" }
            else -> 404 to """{"code":404}"""
        }
        val bytes = answer.toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    /** {"refused":n,"batches":[[event, ...], ...]}: the batches accepted so far and the uploads refused. */
    @JvmStatic
    fun read(): String = call("GET", "batches")

    /** The next [count] uploads are refused (503). */
    @JvmStatic
    fun refuseNext(count: Int) {
        call("POST", "refuse?count=$count")
    }

    private fun call(method: String, path: String): String {
        val c = URL("http://127.0.0.1:$PORT/statistics/$path").openConnection() as HttpURLConnection
        c.requestMethod = method
        return c.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
    }
}
