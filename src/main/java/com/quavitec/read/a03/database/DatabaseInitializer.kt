/*
 * Keeps one stored record of the API server. initialize fills its host from the API domain setting
 * at start unless a base URL was picked earlier, and setDomain stores a picked base URL together
 * with its host. Both read the first stored record, or make a new one when none exists, so saving
 * updates that record instead of adding another.
 */
package com.quavitec.read.a03.database

import android.net.Uri
import com.quavitec.read.a03.util.UserSession
import org.litepal.crud.DataSupport

/** The API server the app talks to, as stored in the app's database (one record). */
class UrlData : DataSupport() {
    /** The server's host; web pages that link to it are closed by the game screens. */
    var domain: String? = null

    /** The base URL picked in the domain picker; null while the api_domain setting is used. */
    var url: String? = null
}

/** Seeds and keeps the [UrlData] record; LitePal must be initialized first. */
object DatabaseInitializer {

    /** Seeds the record from the API domain setting unless a domain was picked. */
    @JvmStatic
    fun initialize() {
        val data = getUrlData() ?: UrlData()
        if (data.url == null) {
            data.domain = hostOf(UserSession.domainName())
            data.save()
        }
    }

    @JvmStatic
    fun getUrlData(): UrlData? = DataSupport.where().find(UrlData::class.java).firstOrNull()

    @JvmStatic
    fun urlData(): UrlData? = getUrlData()

    /** The domain picker's choice: the app talks to [url] from now on, also after a restart. */
    @JvmStatic
    fun setDomain(url: String) {
        val data = getUrlData() ?: UrlData()
        data.url = url
        data.domain = hostOf(url)
        data.save()
    }

    /**
     * When Uri finds no host in the string, the string itself is stored as the domain.
     */
    private fun hostOf(url: String): String = Uri.parse(url).host ?: url
}
