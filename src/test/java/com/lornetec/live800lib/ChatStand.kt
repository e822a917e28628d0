/*
 * Sets the chat SDK up inside a Robolectric test. The constructor starts StandIns, initialises
 * LIVManager and then Live800Helper with the server URL and app key from resources, and creates
 * ChatService and LIVReceiverService. It also makes binds to LIVReceiverService return that one
 * instance's binder. Tests call stop() in @After, which destroys the receiver service before the
 * chat service. waitFor is the shared way to pump the main looper until a condition holds.
 */
package com.lornetec.live800lib

import android.app.Application
import android.content.ComponentName
import com.lornetec.live800lib.live800sdk.manager.LIVManager
import com.lornetec.live800lib.live800sdk.receiver.LIVReceiverService
import com.lornetec.live800lib.ui.service.ChatService
import com.quavitec.read.a03.R
import com.quavitec.read.a03.account.awaitUi
import com.quavitec.read.a03.standin.StandIns
import com.valvonex.live800.Live800Helper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/**
 * The SDK set up as AppInitializer does it, against the chat stand-in. Android would create the
 * services the chat screen starts and binds; Robolectric does not, so this does.
 */
class ChatStand(val app: Application) {
    val chatService: ServiceController<ChatService>
    val receiverService: ServiceController<LIVReceiverService>

    init {
        StandIns.start()
        LIVManager.getInstance().init(app)
        Live800Helper.init(app, app.getString(R.string.liv_server_url), app.getString(R.string.liv_app_key),
            "com.quavitec.read.a03.fileprovider")
        chatService = Robolectric.buildService(ChatService::class.java).create()
        receiverService = Robolectric.buildService(LIVReceiverService::class.java).create()
        // onBind(null) runs only once here, so every bind of that component gets the same binder
        // and reaches receiverService.get().
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, LIVReceiverService::class.java), receiverService.get().onBind(null))
    }

    fun stop() {
        receiverService.destroy()
        chatService.destroy()
    }

    companion object {
        /** Runs the main looper until [done] holds: replies from loopback and timer posts come in meanwhile. */
        fun waitFor(what: String, done: () -> Boolean) = awaitUi(what, 10_000, done)
    }
}
