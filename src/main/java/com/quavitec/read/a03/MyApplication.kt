/*
 * Stores the one application instance in a static field during onCreate. The companion's instance,
 * context, statusHolder and storage can then reach it anywhere, and they throw until that has run.
 * The cache and the activity callback are made on first get, unless a setter supplied one first.
 * StatusHolder bundles the game connection state, the unread-letter counter and shortcuts to the
 * cache and the front activity. Prefs wraps the private "app_storage" preferences file.
 */
package com.quavitec.read.a03

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.api.ApiObserver
import com.quavitec.read.a03.api.SchedulerTransformers
import com.quavitec.read.a03.data.request.LetterUnreadRequest
import com.quavitec.read.a03.data.response.GetNoticeResponse
import com.quavitec.read.a03.util.CacheStore
import com.quavitec.read.a03.util.UserSession
import com.quavitec.read.stack.AppCallback
import com.quavitec.read.stack.AppInitializer

/**
 * The application: sets the app up through [AppInitializer] when the process starts, and holds
 * what the screens share: the cache, the activity list ([AppCallback]), the saved preferences
 * ([storage]) and the state of the live game's connection ([statusHolder]).
 */
class MyApplication : Application() {

    private var cache: CacheStore? = null
    private var appCallback: AppCallback? = null
    private val holder = StatusHolder()

    override fun onCreate() {
        super.onCreate()
        // Stored before AppInitializer runs, so code it calls can already use instance().
        app = this
        AppInitializer.initialize(this)
    }

    fun setCache(store: CacheStore) {
        cache = store
    }

    /**
     * Without a set store, the first call makes one with CacheStore.get and keeps it, so later
     * calls share it. setCache replaces it.
     */
    fun getCache(): CacheStore = cache ?: CacheStore.get(this).also { cache = it }

    fun setAppCallback(callback: AppCallback) {
        appCallback = callback
    }

    /**
     * A callback from setAppCallback wins; otherwise a new AppCallback is made on first use and
     * kept.
     */
    fun getAppCallback(): AppCallback = appCallback ?: AppCallback().also { appCallback = it }

    /** Where the AG live game stands: connecting, in the lobby, or cut off. */
    enum class ConnectionState { WAIT, TO_LOBBY_SUCCESS, DISCONNECT }

    /** The state that the game screens share while the app runs. */
    class StatusHolder {
        /**
         * Starts as DISCONNECT in every new process; nothing here saves it.
         */
        var connectionState = ConnectionState.DISCONNECT

        /** Counts the user's unread letters. */
        val presenter = LetterPresenter()

        /** The app's cache (the same store as [getCache]). */
        val store: CacheStore
            get() = instance().getCache()

        /** The activity in front, or the application when none is known. */
        fun currentContext(): Context = instance().getAppCallback().getCurrentActivity() ?: instance()
    }

    /** Asks the server for the signed-in user's letters and keeps how many are unread (flag "0"). */
    class LetterPresenter {
        /**
         * Only queryUnReadLetter writes it, so readers see the last result, or 0 before any query.
         */
        var unread = 0
            private set

        fun queryUnReadLetter() {
            // A logged-out user (status 0) gets 0 without a server call.
            if (UserSession.getLoginStatus() == 0) {
                unread = 0
                return
            }
            ApiClient.instance.service.queryUnreadLetters(LetterUnreadRequest())
                .compose(SchedulerTransformers.applySchedulers())
                .subscribe(object : ApiObserver<GetNoticeResponse>() {
                    override fun onSuccess(data: GetNoticeResponse) {
                        // Counts letters whose flag is the string "0"; a missing body or list
                        // gives 0. Only success is handled here, so an error keeps the old count.
                        unread = data.body?.data?.count { it.flag == "0" } ?: 0
                    }
                })
        }
    }

    /** Values kept across starts in the app's SharedPreferences, as strings. */
    class Prefs(private val preferences: SharedPreferences) {
        /**
         * Gives null for a key never stored or removed by put(key, null).
         */
        fun getString(key: String): String? = preferences.getString(key, null)

        /** Stores [value] as its toString() (a JSONArray as its JSON text); null removes the key. */
        fun put(key: String, value: Any?) = preferences.edit().putString(key, value?.toString()).apply()
    }

    object Storage {
        /**
         * Builds a new Prefs on each call, over the same private file, so no state lives in
         * Storage itself.
         */
        fun prefs(): Prefs = Prefs(instance().getSharedPreferences("app_storage", Context.MODE_PRIVATE))
    }

    companion object {
        private var app: MyApplication? = null

        /**
         * Fails fast if called before onCreate has stored the instance.
         */
        @JvmStatic
        fun instance(): MyApplication = app ?: throw IllegalStateException("MyApplication is not created yet")

        @JvmStatic
        fun context(): Context = instance()

        /**
         * A property, so Java reads it as getStatusHolder(); the holder lives as long as the
         * application.
         */
        @JvmStatic
        val statusHolder: StatusHolder
            get() = instance().holder

        @JvmStatic
        fun storage(): Storage = Storage
    }
}
