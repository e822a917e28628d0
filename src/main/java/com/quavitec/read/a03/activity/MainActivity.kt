/*
 * Hosts the main screen's five tab pages under a bottom radio group and keeps one fragment per
 * tab, tagged "tab" plus the button's view id. Control runs from the intent through selectTab,
 * which checks a radio button, to the group's listener, which calls showTab. showTab reuses a
 * fragment already in the manager or makes one with tabPage, then hides every other "tab" fragment
 * in the same transaction. onNewIntent repeats the tab selection, so a running screen can be sent
 * to another tab. The foreground flag follows onResume and onPause so other code can ask whether
 * the screen is showing.
 */
package com.quavitec.read.a03.activity

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.quavitec.read.a03.R
import com.quavitec.read.a03.fragment.GameFragment
import com.quavitec.read.a03.fragment.MessageFragment
import com.quavitec.read.a03.fragment.MyFragment
import com.quavitec.read.a03.fragment.VipFragment
import com.quavitec.read.a03.util.AmountFormatter
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

/**
 * The main screen: the tab pages over a bottom navigation (games, discover, letters, my account, VIP).
 * The extra [EXTRA_TAB] (0-4; 4 the VIP tab) picks the tab, also when the screen is brought back.
 */
class MainActivity : RxAppCompatActivity() {

    /**
     * Set only between onResume and onPause, so it is false while the screen is paused, stopped or
     * not yet resumed.
     */
    private var foreground = false
    private lateinit var navigation: RadioGroup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        navigation = findViewById(R.id.activity_main_navigation_group_button)
        // Every change of the checked button switches the page, including the one selectTab causes
        // in onCreate.
        navigation.setOnCheckedChangeListener { _, checkedId -> showTab(checkedId) }
        findViewById<View>(R.id.activity_main_customer_service).setOnClickListener { AmountFormatter.openCustomerService(this) }
        // Must run after the listener above is set, or the first tab's page would never be added.
        selectTab(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Keeps getIntent current, so later reads of the intent see the newest tab and flags.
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
        // A missing extra gives tab 0, and out-of-range values are clamped; with five buttons, 7
        // becomes 4 and -2 becomes 0. Checking a button that is already checked does not change
        // the group, so no page switch follows.
        val index = intent.getIntExtra(EXTRA_TAB, 0).coerceIn(0, navigation.childCount - 1)
        (navigation.getChildAt(index) as RadioButton).isChecked = true
        // When the intent carries true under ArgKeys' show key, the share dialog opens over the
        // selected tab, on each create or new intent that carries it.
        if (intent.getBooleanExtra(com.quavitec.read.a03.util.ArgKeys.keys.showKey(), false)) com.quavitec.read.a03.view.ShareToFriendsDialog().show(supportFragmentManager, "share")
    }

    /** Shows the tab's page in the content (added once, then shown and hidden); a tab without one shows its name. */
    private fun showTab(checkedId: Int) {
        val title = findViewById<TextView>(R.id.activity_main_page_title)
        title.text = findViewById<RadioButton>(checkedId).text
        val manager = supportFragmentManager
        // A page already in the manager, also one restored after recreation, is reused and never
        // made twice; tabPage runs only when none is found.
        val page = manager.findFragmentByTag("tab$checkedId") ?: tabPage(checkedId)
        val transaction = manager.beginTransaction()
        // Hides every other tab page, so at most one tab's page is visible.
        manager.fragments.filter { it.tag?.startsWith("tab") == true && it !== page }.forEach { transaction.hide(it) }
        // A page that was added before is shown again with its state, and a new one is added under
        // its tag; a tab without a page adds nothing.
        if (page?.isAdded == true) transaction.show(page)
        else if (page != null) transaction.add(R.id.activity_main_content, page, "tab$checkedId")
        // Allows the switch to commit after the state is saved instead of throwing; the change may
        // then be missing after a restore.
        transaction.commitAllowingStateLoss()
        // The title text is visible only when no page covers the content.
        title.visibility = if (page == null) View.VISIBLE else View.GONE
    }

    /** The page of each tab, one line per tab. */
    private fun tabPage(checkedId: Int): Fragment? = when (checkedId) {
        R.id.activity_main_tab_game -> GameFragment()
        R.id.activity_main_tab_discover -> com.quavitec.read.a03.fragment.DiscoverFragment()
        R.id.activity_main_tab_letter -> MessageFragment()
        R.id.activity_main_tab_my -> MyFragment()
        R.id.activity_main_tab_vip -> VipFragment()
        else -> null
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
