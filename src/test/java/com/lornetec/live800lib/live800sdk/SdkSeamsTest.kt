/*
 * Robolectric tests of two SDK behaviours, each run over a fresh ChatStand with account u2002
 * connected in @Before. First, sendMediaMessage with a file uploads it and then sends a message
 * naming it, while a text content handed to sendMediaMessage ends with one error and no upload.
 * Second, LIVReceiverService keeps delivering messages after a reply item without a time, an item
 * that is not an object, and an unreadable poll. Send outcomes are collected in endings through
 * listener.
 */
package com.lornetec.live800lib.live800sdk

import com.lornetec.live800lib.ChatStand
import com.lornetec.live800lib.ChatStand.Companion.waitFor
import com.lornetec.live800lib.live800sdk.data.LIVChaterData
import com.lornetec.live800lib.live800sdk.db.bean.LIVMessage
import com.lornetec.live800lib.live800sdk.db.dao.LIVDataForDB
import com.lornetec.live800lib.live800sdk.error.LIVError
import com.lornetec.live800lib.live800sdk.listener.LIVConnectListener
import com.lornetec.live800lib.live800sdk.listener.LIVReceiverServiceListener
import com.lornetec.live800lib.live800sdk.listener.LIVSendMediaMessageListener
import com.lornetec.live800lib.live800sdk.manager.LIVManager
import com.lornetec.live800lib.live800sdk.message.LIVMessageContent
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatTextMessage
import com.lornetec.live800lib.live800sdk.message.chat.LIVchatFileMessage
import com.lornetec.live800lib.live800sdk.sender.LIVSender
import com.quavitec.read.a03.standin.ChatServerStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The SDK's own rules where the first commit went wrong: media sends, and polling that goes on. */
@RunWith(RobolectricTestRunner::class)
class SdkSeamsTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var stand: ChatStand
    /**
     * Holds one entry per ending, either "ok" or the error code, so comparing the whole list also
     * checks that a send ended exactly once.
     */
    private val endings = ArrayList<String>()
    private val listener = object : LIVSendMediaMessageListener {
        override fun onSendMessageSuccess(message: LIVMessage) { endings += "ok" }
        override fun onSendMessageError(message: LIVMessage, error: LIVError) { endings += error.code }
        override fun onSendMessageProgress(message: LIVMessage, progress: Int) {}
    }

    @Before
    fun connect() {
        stand = ChatStand(app)
        var connected = false
        LIVManager.getInstance().connect("u2002", "小王", object : LIVConnectListener {
            override fun onConnectSuccess() { connected = true }
            override fun onConnectError(error: LIVError) = throw AssertionError(error.toString())
        })
        waitFor("the connection") { connected }
    }

    @After
    fun stop() = stand.stop()

    /**
     * The content type passed is the content class's simple name, for example "LIVchatFileMessage"
     * for the file send.
     */
    private fun message(content: LIVMessageContent) =
        LIVMessage(LIVChaterData.getInstance().time, true, content, content.javaClass.simpleName)

    @Test
    fun fileIsUploadedAndSentAndAnUnknownTypeEndsOnceWithoutUpload() {
        // The name is non-ASCII, so the fileName check below also shows the name arrives
        // unchanged.
        val file = File(app.filesDir, "流水.txt").apply { writeText("order 42") }
        LIVSender.getInstance().sendMediaMessage(message(LIVchatFileMessage(file.path)), listener)
        waitFor("the file send to end") { endings.isNotEmpty() }
        assertEquals(listOf("ok"), endings)
        val sent = ChatServerStandIn.latest()!!.sent.last()
        assertEquals("流水.txt", sent.getString("fileName"))
        assertEquals("file", ChatServerStandIn.media[sent.getString("mediaId")]!!.first)

        // Counted before the second send so that the last assertion can show this send uploaded
        // nothing.
        val uploads = ChatServerStandIn.media.size
        endings.clear()
        LIVSender.getInstance().sendMediaMessage(message(LIVChatTextMessage("文字")), listener)
        // Sleeping first gives background work time to run, so a second ending or an upload from
        // this send would be seen by the assertions below.
        Thread.sleep(300)
        waitFor("the error") { endings.isNotEmpty() }
        assertEquals(listOf("19995"), endings)
        assertEquals(uploads, ChatServerStandIn.media.size)
    }

    @Test
    fun anItemWithoutTimeAndAnUnreadableReplyDoNotStopPolling() {
        val received = ArrayList<String>()
        LIVManager.getInstance().setReceiverListener { received += (it.messageContent as LIVChatTextMessage).content }
        val service = stand.receiverService.get()
        service.onResponse("""{"code":"0","content":[{"msgType":"text","content":"无时间"}]}""")
        assertEquals(listOf("无时间"), received)
        assertEquals(0L, LIVDataForDB.getInstance().connectionBean.lastAccessTime)
        // This item is a string, not an object. The call must return normally for the test to go
        // on.
        service.onResponse("""{"code":"0","content":["不是消息"]}""")

        // The wait below ends once the flag is false again, which the test takes as the garbled
        // poll having been answered. The reply after it must still arrive, which shows that
        // polling went on.
        ChatServerStandIn.garbleNextPoll = true
        (service.onBind(null) as LIVReceiverServiceListener).statrtTimerTask(100L)
        waitFor("the unreadable poll") { !ChatServerStandIn.garbleNextPoll }
        ChatServerStandIn.reply("还在吗")
        waitFor("the reply after it") { "还在吗" in received }
    }
}
