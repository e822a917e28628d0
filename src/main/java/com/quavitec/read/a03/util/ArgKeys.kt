/*
 * Collects the key names for intent extras and fragment arguments so that sender and receiver
 * spell them alike; keys exposes the nested Keys object as a property.
 */
package com.quavitec.read.a03.util

/** Names of the extras and arguments that screens hand each other. */
object ArgKeys {
    val keys: Keys get() = Keys

    /** The link a share dialog shares. */
    fun linkKey(): String = "share_link"

    /** The share type (the picture of the share) a share dialog shows. */
    fun shareTypeKey(): String = "share_type"

    object Keys {
        /**
         * The same text as the preference key that UserSession stores the login name under.
         */
        const val KEY_LOGIN_NAME = "loginName"

        /** Which form or result a screen shows (bank card or wallet, gift type...). */
        fun typeKey(): String = "type"

        /** The main screen's tab to select. */
        fun tabKey(): String = "tab"

        /** Whether the main screen shows its pop-up on arrival. */
        fun showKey(): String = "show"
    }
}
