package com.quavitec.read.a03.activity

import android.content.Intent
import android.os.Bundle
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.quavitec.read.a03.R
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

/**
 * The main screen: the tab pages over a bottom navigation (games, discover, letters, my account).
 * The extra [EXTRA_TAB] (0-3) picks the tab, also when the screen is brought back.
 */
class MainActivity : RxAppCompatActivity() {

    private var foreground = false
    private lateinit var navigation: RadioGroup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        navigation = findViewById(R.id.activity_main_navigation_group_button)
        navigation.setOnCheckedChangeListener { _, checkedId -> showTab(checkedId) }
        selectTab(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        selectTab(intent)
    }

    override fun onResume() {
        super.onResume()
        foreground = true
    }

    override fun onPause() {
        foreground = false
        super.onPause()
    }

    private fun selectTab(intent: Intent) {
        val index = intent.getIntExtra(EXTRA_TAB, 0).coerceIn(0, navigation.childCount - 1)
        (navigation.getChildAt(index) as RadioButton).isChecked = true
        if (intent.getBooleanExtra(com.quavitec.read.a03.util.ArgKeys.keys.showKey(), false)) com.quavitec.read.a03.view.ShareToFriendsDialog().show(supportFragmentManager, "share")
    }

    private fun showTab(checkedId: Int) {
        findViewById<TextView>(R.id.activity_main_page_title).text = findViewById<RadioButton>(checkedId).text
    }

    /** Opens a page on top of the main screen. */
    fun goToPage(intent: Intent) = startActivity(intent)

    /** True while the main screen is resumed. */
    fun isInForeground(): Boolean = foreground

    /** A page the games tab opens once when it shows next ("ag": the AG live game). */
    object GameLauncher {
        var targetTab: String? = null
    }

    companion object {
        const val EXTRA_TAB = "tab"
    }
}
