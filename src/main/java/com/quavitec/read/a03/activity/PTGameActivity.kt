/*
 * Opens a PT game by posting the JSON postMap as a URL-encoded form to the game's URL instead of
 * loading it with GET.
 */
package com.quavitec.read.a03.activity

import org.json.JSONObject

/** A PT game page; the extras of H5GameActivity plus postMap (JSON), posted to the game's URL as its form. */
class PTGameActivity : H5GameActivity() {

    override fun openGame(url: String) {
        // With no postMap, the form is empty and the post body is an empty string.
        val form = JSONObject(intent.getStringExtra("postMap") ?: "{}")
        // Only the values are encoded; {"a":"1 2","b":"x"} becomes "a=1+2&b=x", with the pairs in
        // the JSON object's key order.
        val body = form.keys().asSequence().joinToString("&") { "$it=" + java.net.URLEncoder.encode(form.optString(it), "UTF-8") }
        webView.postUrl(url, body.toByteArray())
    }
}
