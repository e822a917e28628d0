/*
 * A Robolectric test of BrowserActivity. It opens the screen with intent extras for the URL, the
 * action bar and the title. It then checks the loaded URL, the action bar's visibility, a title
 * either given or taken from the page, and that back finishes the screen.
 */
package com.quavitec.read.a03.hybride

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.quavitec.read.a03.R
import com.quavitec.read.a03.standin.PlatformServer
import com.quavitec.read.a03.standin.StandIns
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BrowserActivityTest {

    private fun open(vararg extras: Pair<String, Any>): BrowserActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), BrowserActivity::class.java)
        // Booleans go in as boolean extras; any other value is stored as its string form.
        extras.forEach { (k, v) -> if (v is Boolean) intent.putExtra(k, v) else intent.putExtra(k, v.toString()) }
        val activity = Robolectric.buildActivity(BrowserActivity::class.java, intent).setup().get()
        // Runs whatever the screen posted while it was created, before the test inspects it.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun opensTheStandInsPageUnderItsTitleAndFollowsThePageTitleWithoutOne() {
        StandIns.start()
        val url = PlatformServer.baseUrl + "help"

        val titled = open("param_url" to url, "show_action_bar" to true, "title_name" to "沙巴体育")
        val web = titled.fragment.webView!!
        assertTrue(web is MyWebView)
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        assertEquals(View.VISIBLE, titled.findViewById<View>(R.id.browser_action_bar).visibility)
        assertEquals("沙巴体育", titled.findViewById<TextView>(R.id.browser_title).text.toString())

        val untitled = open("param_url" to url, "show_action_bar" to true)
        val page = untitled.fragment.webView!!
        // Robolectric's WebView loads no real page and reports no title, so the chrome client is
        // called by hand.
        shadowOf(page).webChromeClient.onReceivedTitle(page, "帮助中心")
        assertEquals("帮助中心", untitled.findViewById<TextView>(R.id.browser_title).text.toString())

        val bare = open("param_url" to url)
        assertEquals(View.GONE, bare.findViewById<View>(R.id.browser_action_bar).visibility)
        bare.onBackPressed()
        assertTrue(bare.isFinishing)
    }
}
