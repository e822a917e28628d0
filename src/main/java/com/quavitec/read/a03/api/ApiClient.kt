/*
 * Holds the one Retrofit service the app uses to call its server, built lazily from
 * UserSession.domainName(). service builds it on first use through setup. clearSession drops it,
 * so the next read of service rebuilds it on the domain current at that time. setup and
 * clearSession are synchronized on the instance.
 */
package com.quavitec.read.a03.api

import com.quavitec.read.a03.util.UserSession
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The app's way to the platform's server: Retrofit over OkHttp, with Gson and the RxJava 2 call
 * adapter, on the base URL of the API domain setting ([UserSession.domainName]). Every call is
 * `ApiClient.instance.service.<endpoint>(request)`.
 */
class ApiClient private constructor() {

    private var api: ApiService? = null

    /** The base URL the service was built on, ending in "/". */
    var baseUrl: String = ""
        private set

    /** The endpoints; built on first use if [setup] has not run yet. */
    val service: ApiService
        get() = api ?: setup().api!!

    /** Builds the service on the current API domain. */
    @Synchronized
    fun setup(): ApiClient {
        // Retrofit rejects a base URL without a trailing slash, so one is appended when missing.
        baseUrl = UserSession.domainName().let { if (it.endsWith("/")) it else "$it/" }
        val http = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
        // Calls from this service subscribe on Schedulers.io() by default. Every rebuild also
        // creates a new OkHttpClient with a 15 s connect and 30 s read timeout.
        api = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(http)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .build()
            .create(ApiService::class.java)
        return this
    }

    /** Forgets the built service (after a domain or session change); the next call builds it again. */
    @Synchronized
    fun clearSession() {
        api = null
    }

    companion object {
        @JvmStatic
        val instance: ApiClient by lazy { ApiClient() }
    }
}
