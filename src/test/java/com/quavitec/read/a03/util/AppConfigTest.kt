/*
 * Checks how AppConfig.evaluatePassword rates passwords: empty, wrong length, weak or strong.
 */
package com.quavitec.read.a03.util

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppConfigTest {
    @Test
    fun evaluatePasswordRatesEmptyLengthWeakAndStrong() {
        assertEquals(AppConfig.levelEmpty, AppConfig.evaluatePassword(""))
        assertEquals(AppConfig.levelInvalidLength, AppConfig.evaluatePassword("abc123"))
        // Ten spaces rate as a length failure, not as empty, as do six and seventeen characters.
        assertEquals(AppConfig.levelInvalidLength, AppConfig.evaluatePassword("          "))
        assertEquals(AppConfig.levelInvalidLength, AppConfig.evaluatePassword("abcdefgh123456789"))
        assertEquals(AppConfig.levelWeak, AppConfig.evaluatePassword("12345678"))
        assertEquals(AppConfig.levelWeak, AppConfig.evaluatePassword("abc_1234"))
        assertEquals(AppConfig.levelStrong, AppConfig.evaluatePassword("abc12345"))
    }
}
