package com.quavitec.read.a03.service

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.google.gson.Gson
import com.lornetec.live800lib.ChatStand
import com.lornetec.live800lib.ui.activity.LIVChatActivity
import com.lornetec.live800lib.ui.entily.ThumbnailInfo
import com.quavitec.read.a03.R
import com.quavitec.read.a03.account.awaitUi
import com.quavitec.read.a03.account.click
import com.quavitec.read.a03.account.open
import com.quavitec.read.a03.account.page
import com.quavitec.read.a03.account.signIn
import com.quavitec.read.a03.account.startMain
import com.quavitec.read.a03.account.startedBy
import com.quavitec.read.a03.account.text
import com.quavitec.read.a03.activity.CustomerServiceActivity
import com.quavitec.read.a03.fragment.MyFragment
import com.quavitec.read.a03.standin.ChatServerStandIn
import com.quavitec.read.a03.standin.MoneyEndpoints
import com.quavitec.read.a03.view.CommonDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class CustomerServiceTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull((v as? TextView)?.text?.toString())

    @Test
    fun centreShowsTheNewestOrderRemindsOnceAndOpensTheChatAndTheVoiceLine() {
        val name = signIn()
        MoneyEndpoints.addOrder(name, 2, "50", 1, "提款")
        val main = startMain(tab = 3)
        main.page<MyFragment>().requireView().click(R.id.ll_customer_service)
        val centre = open<CustomerServiceActivity>(startedBy(main))
        awaitUi("the newest order") { centre.findViewById<TextView>(R.id.tv_trader_status)?.text?.toString() == "出款中" }
        assertEquals("提款", centre.window.decorView.text(R.id.tv_trader_type))
        assertEquals("50.00", centre.window.decorView.text(R.id.tv_trader_amount))
        assertTrue("订单长时间未处理怎么办？" in texts(centre.findViewById(R.id.ll_cs_list)))

        fun notice() = (centre.supportFragmentManager.findFragmentByTag("dialog") as? CommonDialog)?.titleView?.text?.toString()
        centre.findViewById<View>(R.id.tv_make_sure).performClick()
        awaitUi("the reminder's notice") { notice() == centre.getString(R.string.customer_service_activity_make_sure_tip) }
        centre.findViewById<View>(R.id.tv_make_sure).performClick()
        awaitUi("the second reminder refused") { notice() == "您已催过单，请耐心等待" }

        centre.findViewById<View>(R.id.tv_contact).performClick()
        val chat = startedBy(centre)!!
        assertEquals(LIVChatActivity::class.java.name, chat.component!!.className)
        assertEquals(name, chat.getStringExtra(LIVChatActivity.EXTRA_USER_NAME))

        centre.findViewById<View>(R.id.tv_voice_service).performClick()
        assertTrue(ShadowLog.getLogsForTag("Call").any { it.msg == "voice call placed (stand-in): 语音客服" })
    }

    /** The done-condition: signed in, from the main screen: a text, a picture, and the operator's reply posted as a run does. */
    @Test
    fun signedInUserSendsTextAndPictureAndGetsThePostedReply() {
        val name = signIn()
        val main = startMain(tab = 0)
        val stand = ChatStand(app)
        main.findViewById<View>(R.id.activity_main_customer_service).performClick()
        val screen = open<LIVChatActivity>(startedBy(main))
        awaitUi("the chat begun") { screen.findViewById<TextView>(R.id.liv_state).text.toString() == "已接通客服" }
        val talk = ChatServerStandIn.latest()!!
        assertEquals(name, screen.intent.getStringExtra(LIVChatActivity.EXTRA_USER_NAME))

        screen.findViewById<EditText>(R.id.liv_input).setText("充值没到账")
        screen.findViewById<View>(R.id.liv_send).performClick()
        val picture = File(app.filesDir, "receipt.png")
        picture.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        screen.findViewById<View>(R.id.liv_photo).performClick()
        val picked = Gson().toJson(listOf(ThumbnailInfo(picture.path, picture.path, 64, 48)))
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, 2, Intent().putExtra("SendPhotoManager", picked))
        awaitUi("the text and the picture on the stand-in") {
            talk.sent.any { it.optString("content") == "充值没到账" } && talk.sent.any { it.optString("msgType") == "image" }
        }

        val post = URL("http://127.0.0.1:${ChatServerStandIn.PORT}/operator/reply").openConnection() as HttpURLConnection
        post.requestMethod = "POST"
        post.doOutput = true
        post.outputStream.use { it.write("已为您加急处理".toByteArray()) }
        assertEquals(200, post.responseCode)
        awaitUi("the reply on screen") { "已为您加急处理" in texts(screen.findViewById(R.id.liv_message_list)) }
        stand.stop()
    }
}
