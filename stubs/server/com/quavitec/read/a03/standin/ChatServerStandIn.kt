/*
 * Stand-in for the Live800 chat server that the chat SDK (com.lornetec.live800lib) talks to; the
 * app's liv_server_url points here (http://127.0.0.1:18081/). It hands out connection tokens, keeps
 * what each connection sends (messages and uploaded media) and answers polls with the operator's
 * messages newer than lastMsgTime. The operator is played through reply()/endChat() (tests) or
 * POST /operator/reply (body: the text) and POST /operator/end (runs), each on the newest
 * connection unless ?token= names one.
 */
package com.quavitec.read.a03.standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.net.BindException
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

object ChatServerStandIn {
    const val PORT = 18081
    const val APP_KEY = "a03-live800"

    class Conversation(val token: String, val userAccount: String) {
        /** The app's messages, as posted (with the common fields the SDK adds). */
        val sent = CopyOnWriteArrayList<JSONObject>()
        /** The operator's messages, each with its msgTime. */
        val outbox = CopyOnWriteArrayList<JSONObject>()
        @Volatile var ended = false
    }

    private val conversations = LinkedHashMap<String, Conversation>()
    /** Uploaded files by media id: the type the app gave and the bytes. */
    val media = java.util.concurrent.ConcurrentHashMap<String, Pair<String, ByteArray>>()
    /** When set, the next poll is answered with a body that is no JSON. */
    @Volatile var garbleNextPoll = false
    /** When set, the next message sent is refused with this code. */
    @Volatile var failNextSend: String? = null
    private var lastTime = 0L

    fun start() {
        val server = try {
            HttpServer.create(InetSocketAddress("127.0.0.1", PORT), 0)
        } catch (e: BindException) {
            println("ChatServerStandIn: port $PORT in use, the stand-in there answers"); return
        }
        server.createContext("/") { ex -> try { handle(ex) } catch (e: Exception) { e.printStackTrace(); reply(ex, 500, "{}") } }
        server.start()
    }

    @Synchronized fun latest(): Conversation? = conversations.values.lastOrNull()

    @Synchronized private fun find(token: String?) = if (token.isNullOrEmpty()) latest() else conversations[token]

    /** The operator writes [text] to the newest connection (or [token]'s); the next poll brings it. */
    @Synchronized fun reply(text: String, token: String? = null) = push(find(token)!!, "text", text)

    /** The operator ends the chat: polls answer code 20043 from now on. */
    @Synchronized fun endChat(token: String? = null) { find(token)!!.ended = true }

    private fun push(c: Conversation, type: String, text: String) {
        lastTime = maxOf(System.currentTimeMillis(), lastTime + 1)
        c.outbox += JSONObject().put("msgType", type).put("content", text).put("msgTime", lastTime.toString())
            .put("operatorName", "小美")
    }

    private fun handle(ex: HttpExchange) {
        val query = (ex.requestURI.rawQuery ?: "").split("&").filter { "=" in it }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val body = ex.requestBody.readBytes()
        val path = ex.requestURI.path
        if (path == "/sdk/chat/getmsg" && garbleNextPoll) { garbleNextPoll = false; reply(ex, 200, "<html>busy</html>"); return }
        val answer: JSONObject = synchronized(this) {
            val c = conversations[query["token"]]
            when {
                path == "/sdk/connect" -> {
                    val req = JSONObject(String(body, Charsets.UTF_8))
                    if (req.optString("serviceAccount") != APP_KEY) error("10002", "serviceAccount无效")
                    else {
                        val token = UUID.randomUUID().toString()
                        conversations[token] = Conversation(token, req.optString("userAccount"))
                        ok(JSONObject().put("token", token))
                    }
                }
                path == "/operator/reply" -> { push(find(query["token"])!!, "text", String(body, Charsets.UTF_8)); ok(null) }
                path == "/operator/end" -> { find(query["token"])!!.ended = true; ok(null) }
                c == null -> error("20001", "token无效")
                c.ended -> error("20043", "会话已结束")
                path == "/sdk/chat/getmsg" -> {
                    val since = query["lastMsgTime"]?.toLongOrNull() ?: 0L
                    ok(JSONArray(c.outbox.filter { it.getString("msgTime").toLong() > since }))
                }
                path == "/sdk/media/upload" -> {
                    val id = "media-" + (media.size + 1)
                    media[id] = (query["type"] ?: "") to body
                    ok(JSONObject().put("mediaId", id))
                }
                path == "/sdk/chat/sendmsg" || path == "/sdk/robot/sendmsg" -> {
                    val msg = JSONObject(String(body, Charsets.UTF_8))
                    val failure = failNextSend
                    failNextSend = null
                    when {
                        failure != null -> error(failure, "发送失败")
                        msg.has("mediaId") && !media.containsKey(msg.getString("mediaId")) -> error("20005", "mediaId无效")
                        else -> {
                            c.sent += msg
                            if (msg.optString("eventType") == "chatBegin") push(c, "system", "您好，客服小美为您服务")
                            val content = JSONObject().put("msgId", "msg-" + c.sent.size)
                            if (path.contains("robot")) content.put("answer", "您好，我是智能客服")
                            ok(content)
                        }
                    }
                }
                else -> error("404", "no such path")
            }
        }
        reply(ex, 200, answer.toString())
    }

    private fun ok(content: Any?) = JSONObject().put("code", "0").put("msg", "ok").put("content", content ?: JSONObject())
    private fun error(code: String, msg: String) = JSONObject().put("code", code).put("msg", msg)

    private fun reply(ex: HttpExchange, status: Int, json: String) {
        val bytes = json.toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }
}
