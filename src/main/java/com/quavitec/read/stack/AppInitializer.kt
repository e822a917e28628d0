/*
 * Runs application startup: initialize records a start time, stores a cache and callback on the
 * MyApplication singleton, and then sets up the local database, statistics, networking,
 * customer-service chat, QR scanning, the hybrid web engine, the service locator, push, voice
 * calls, monitoring and a second statistics reporter. At the end it reports how long all of this
 * took. Order matters wherever a later step reads earlier state: the customer-id restore goes
 * through getCache, which only returns what setCache stored first. getAppCallback and getCache
 * read back values kept on MyApplication, so they depend on initialize having run. zipComment
 * pulls the archive comment from the installed APK and hands it to UserSession.
 */
package com.quavitec.read.stack

import android.app.Application
import android.os.Build
import android.os.SystemClock
import android.text.TextUtils

import com.lornetec.live800lib.live800sdk.manager.LIVManager
import com.valvonex.live800.Live800Helper
import com.valvonex.library.statistics.StatisticsManager
import com.valvonex.skynet.statistics.Statistics
import com.valvonex.skynet.statistics.config.StatisticsConfig
import com.valvonex.skynet.statistics.models.StatisticsUserModel
import com.valvonex.webview.WebViewManager
import com.networkbench.agent.impl.NBSAppAgent
import com.rea.push.helper.PushHelper
import com.tencent.sonic.sdk.SonicConfig
import com.tencent.sonic.sdk.SonicEngine
import com.quavitec.read.a03.MyApplication
import com.quavitec.read.a03.R
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.database.DatabaseInitializer
import com.quavitec.read.a03.hybride.HybridRuntime
import com.quavitec.read.a03.hybride.HybridWebViewClient
import com.quavitec.read.a03.util.UserSession
import com.quavitec.read.a03.util.CacheStore
import com.quavitec.read.a03.util.PushSettings
import com.quavitec.read.a03.util.ServiceLocator
import com.uuzuche.lib_zxing.activity.ZXingLibrary
import com.voicecalls.Call
import com.voicecalls.CallConfig

import java.io.File
import java.util.zip.ZipFile

import org.litepal.LitePal

object AppInitializer {

    @JvmStatic
    fun initialize(application: Application) {
        // elapsedRealtime is monotonic, so the duration reported at the end is not affected by
        // wall-clock changes.
        val started = SystemClock.elapsedRealtime()
        // This must run before the getCache calls below, which read the value back from
        // MyApplication.
        MyApplication.instance().setCache(CacheStore.get(application))
        MyApplication.instance().setAppCallback(AppCallback())

        // 初始化本地数据库
        LitePal.initialize(application)
        // A null login name is passed as an empty string.
        StatisticsManager.init(application, "a03", UserSession.getLoginName() ?: "")
        DatabaseInitializer.initialize()

        // 初始化网络容器
        ApiClient.instance.setup()

        /** Live800客服SDK */
        LIVManager.getInstance().init(application)

        Live800Helper.init(
            application,
            application.getString(R.string.liv_server_url),
            application.getString(R.string.liv_app_key),
            "com.quavitec.read.a03.fileprovider"
        )

        /** 扫描二维码SDK */
        ZXingLibrary.initDisplayOpinion(application)

        /**
         * 混合开发 - 腾讯
         */
        if (!SonicEngine.isGetInstanceAllowed()) {
            // Creation is skipped when SonicEngine reports that an instance can already be
            // obtained, so calling initialize again keeps the single engine.
            SonicEngine.createInstance(HybridRuntime(application), SonicConfig.Builder().build())
        }

        WebViewManager.getInstance().init(application, HybridWebViewClient())

        ServiceLocator.instance().init(application)

        // The saved customer id is copied into the session only when the cache holds one; if the
        // key is missing, the session is left untouched.
        val cid = getCache().getAsString("customerId")
        if (null != cid) {
            UserSession.setCustomerId(getCache().getAsString("customerId"))
        }

        PushHelper.start(MyApplication.instance(), PushSettings())
        // zipComment falls back to "" on any failure, so the session always receives a non-null
        // string.
        UserSession.setApkComment(zipComment)

        // Supplies the background, icons and title that the voice-call screens and notification
        // use.
        Call.initialize(application, object : CallConfig {
            override fun getBackgroundRes(): Int = R.drawable.voice_call_bg
            override fun getIconRes(): Int = R.mipmap.ic_launcher
            override fun getNotificationIconRes(): Int = R.mipmap.ic_launcher
            override fun getTitle(): String = "语音客服"
        })

        //听云性能监控
        NBSAppAgent.setLicenseKey("YOUR_TINGYUN_LICENSE_KEY")
                .setRedirectHost("app.tingyunfenxi.com")
                .withLocationServiceEnabled(true).start(application.baseContext)

        val bean = StatisticsUserModel()

        // Reports are batched two at a time with a report interval of 3000 and up to three
        // retries. The user id and channel are left empty, and the fresh user model is also
        // reported just after initialization.
        val config: StatisticsConfig = StatisticsConfig.builder(MyApplication.context() as Application)
                .language("zh")
                .productId("a03")
                .appId("YOUR_STATISTICS_APP_ID")
                .appKey("YOUR_STATISTICS_APP_ID")
                .reportInterval(3000L)
                .enable(true)
                .batchSize(2)
                .retryCount(3)
                .debug(false)
                .user(bean)
                .userId("")
                .channel("")
                .build()

        Statistics.initialize(config)
        Statistics.reportUser(bean)
        // Measures time from the start of initialize, so it covers every step above; for example,
        // a start of 1000 and a current value of 1850 report 850.
        StatisticsManager.reportInit(SystemClock.elapsedRealtime() - started)
    }

    @JvmStatic
    fun getAppCallback(): AppCallback {
        return MyApplication.instance().getAppCallback()
    }

    @JvmStatic
    fun getCache(): CacheStore {
        return MyApplication.instance().getCache()
    }

    // Comment stored in the installed APK's zip file, or "" if unavailable
    private val zipComment: String
        private get() {
            try {
                // packageCodePath is the path of the installed APK, which is opened as a zip
                // archive to read its comment.
                val sourceApk = File(MyApplication.instance().packageCodePath)
                val zipfile = ZipFile(sourceApk)
                // ZipFile.getComment exists only from KitKat on, so older versions skip this block
                // and get "".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    val comment = zipfile.comment
                    zipfile.close()
                    // A null or empty comment is normalized to "".
                    return if (TextUtils.isEmpty(comment)) {
                        ""
                    } else comment
                }
            } catch (e: Exception) {
            }
            // Reached on versions below KitKat or when opening or reading the APK threw, and in
            // both cases the result is empty.
            return ""
        }
}
