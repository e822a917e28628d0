/*
 * Robolectric tests of LIVChatActivity against ChatServerStandIn. @Before opens the screen for
 * account u1001 over a fresh ChatStand and waits until both the conversation and the screen show
 * the chat begun; @After tears the activity down before the services. Tests act as the user
 * through send(), the photo button and activity results. They then check three places: what the
 * conversation received in talk.sent, the rows of liv_message_list through texts(), and what
 * LIVDataForDB stored through stored().
 */
package com.lornetec.live800lib.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import com.lornetec.live800lib.ChatStand
import com.lornetec.live800lib.ChatStand.Companion.waitFor
import com.lornetec.live800lib.live800sdk.db.bean.LIVMessage
import com.lornetec.live800lib.live800sdk.db.dao.LIVDataForDB
import com.quavitec.read.a03.R
import com.quavitec.read.a03.standin.ChatServerStandIn
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LIVChatActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var stand: ChatStand
    private lateinit var chat: ActivityController<LIVChatActivity>
    private lateinit var talk: ChatServerStandIn.Conversation

    /** Opens customer service as the app does and waits until the chat has begun on the stand-in. */
    @Before
    fun open() {
        stand = ChatStand(app)
        val intent = Intent(app, LIVChatActivity::class.java).putExtra(LIVChatActivity.EXTRA_USER_ACCOUNT, "u1001")
        chat = Robolectric.buildActivity(LIVChatActivity::class.java, intent).setup()
        // latest() may be null, or belong to another account, until the screen connects; hence the
        // ?.let and the == true.
        waitFor("the chat to begin") {
            ChatServerStandIn.latest()?.let { it.userAccount == "u1001" && it.sent.any { m -> m.optString("eventType") == "chatBegin" } } == true
        }
        talk = ChatServerStandIn.latest()!!
        waitFor("the screen to show the chat begun") { chat.get().findViewById<TextView>(R.id.liv_state).text.toString() == "已接通客服" }
    }

    @After
    fun close() {
        // The activity is destroyed before stand.stop(), so it is torn down while the services it
        // binds still exist.
        chat.pause().stop().destroy()
        stand.stop()
    }

    /**
     * Collects the text of every VISIBLE TextView under liv_message_list. Only each view's own
     * visibility is checked, so a visible TextView inside a GONE row is still collected.
     */
    private fun texts(): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v is TextView && v.visibility == View.VISIBLE) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(chat.get().findViewById(R.id.liv_message_list))
        return out
    }

    private fun send(text: String) {
        chat.get().findViewById<EditText>(R.id.liv_input).setText(text)
        chat.get().findViewById<View>(R.id.liv_send).performClick()
    }

    /**
     * Returns the newest stored message of that content type; last throws NoSuchElementException
     * when none is stored.
     */
    private fun stored(type: String) = LIVDataForDB.getInstance().messages.last { it.contentType == type }

    @Test
    fun sentTextIsPostedWithTheTokenStoredAndShownAsSent() {
        send("我的充值没有到账")
        waitFor("the text on the stand-in") { talk.sent.any { it.optString("content") == "我的充值没有到账" } }
        val posted = talk.sent.first { it.optString("msgType") == "text" }
        assertEquals(ChatServerStandIn.APP_KEY, posted.getString("serviceAccount"))
        assertEquals("u1001", posted.getString("userAccount"))
        waitFor("the row to show sent") { texts().containsAll(listOf("已发送", "我的充值没有到账")) }
        assertEquals(LIVMessage.STATUS_DONE, stored("LIVChatTextMessage").sendOrReceivedStatus)
    }

    @Test
    fun refusedSendShowsFailed() {
        // The next send is refused with this code, and both the row and the stored status must
        // show the failure.
        ChatServerStandIn.failNextSend = "30001"
        send("在吗")
        waitFor("the row to show failed") { "发送失败" in texts() }
        assertEquals(LIVMessage.STATUS_FAILED, stored("LIVChatTextMessage").sendOrReceivedStatus)
    }

    @Test
    fun pickedPictureIsUploadedThenSentWithItsMediaId() {
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }
        val picture = File(dir, "receipt.png")
        picture.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Granted before the tap, so the photo button goes straight to ShowPhotoActivity; the
        // permission test below covers the other path, a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)

        chat.get().findViewById<View>(R.id.liv_photo).performClick()
        val pick = shadowOf(chat.get()).nextStartedActivityForResult
        assertEquals(ShowPhotoActivity::class.java.name, pick.intent.component!!.className)
        // Robolectric only records started activities, so the picker is built by hand from the
        // captured intent, and its result is handed back through receiveResult.
        val photos = Robolectric.buildActivity(ShowPhotoActivity::class.java, pick.intent).setup().get()
        val grid = photos.findViewById<GridView>(R.id.liv_photo_grid)
        grid.performItemClick(null, grid.adapter.count - 1, 0)
        photos.findViewById<View>(R.id.liv_photo_send).performClick()
        assertEquals(2, shadowOf(photos).resultCode)
        shadowOf(chat.get()).receiveResult(pick.intent, 2, shadowOf(photos).resultIntent)

        waitFor("the picture message on the stand-in") { talk.sent.any { it.optString("msgType") == "image" } }
        val mediaId = talk.sent.first { it.optString("msgType") == "image" }.getString("mediaId")
        assertEquals("image", ChatServerStandIn.media[mediaId]!!.first)
        // The uploaded bytes must equal the file's bytes, so the picture goes up without being
        // re-encoded.
        assertArrayEquals(picture.readBytes(), ChatServerStandIn.media[mediaId]!!.second)
        waitFor("the picture row to show sent") { "已发送" in texts() }
        assertEquals(LIVMessage.STATUS_DONE, stored("LIVChatImageMessage").sendOrReceivedStatus)
    }

    @Test
    fun operatorReplyArrivesByPollingAndItsTimeIsKept() {
        ChatServerStandIn.reply("您好，请提供您的订单号")
        waitFor("the reply on screen") { "您好，请提供您的订单号" in texts() }
        // lastAccessTime must take the msgTime of the reply that ChatServerStandIn put in the
        // outbox.
        val msgTime = talk.outbox.last().getString("msgTime").toLong()
        assertEquals(msgTime, LIVDataForDB.getInstance().connectionBean.lastAccessTime)
        assertTrue(LIVDataForDB.getInstance().messages.any { !it.isSend && it.contentType == "LIVChatTextMessage" })
        // The broadcast carrying LIVChatActivity.ACTION must be limited to the app's own package.
        assertEquals(app.packageName, shadowOf(app).broadcastIntents.last { it.action == LIVChatActivity.ACTION }.`package`)
    }

    @Test
    fun interruptedPermissionDialogIsADenialAndARecreatedScreenGoesOn() {
        chat.get().findViewById<View>(R.id.liv_photo).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val ask = shadowOf(chat.get()).nextStartedActivityForResult
        // A cancelled result with no data, as when the dialog is interrupted, must count as a
        // denial and show liv_no_permission.
        shadowOf(chat.get()).receiveResult(ask.intent, Activity.RESULT_CANCELED, null)
        assertEquals(app.getString(R.string.liv_no_permission), ShadowToast.getTextOfLatestToast())

        chat.get().findViewById<View>(R.id.liv_photo).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The screen is recreated while the second request is pending; afterwards no fragment
        // tagged with LIVChatActivity's class name may be left.
        chat.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(chat.get().fragmentManager.findFragmentByTag(LIVChatActivity::class.java.name))
    }

    @Test
    fun endOfChatClosesTheScreen() {
        ChatServerStandIn.endChat()
        waitFor("the screen to close") { chat.get().isFinishing }
    }
}
