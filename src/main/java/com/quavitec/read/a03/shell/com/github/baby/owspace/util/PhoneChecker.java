/*
 * Checks an account string against one precompiled mobile-number pattern; null counts as not a
 * number.
 */
package com.quavitec.read.a03.shell.com.github.baby.owspace.util;

import java.util.regex.Pattern;

/** Tells mainland mobile numbers (11 digits starting 13-19) from other account names. */
public final class PhoneChecker {
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

    private PhoneChecker() {
    }

    public static boolean isPhoneNumber(String account) {
        // matches() needs the entire string to fit, so "13912345678" passes but "+8613912345678"
        // does not.
        return account != null && MOBILE.matcher(account).matches();
    }
}
