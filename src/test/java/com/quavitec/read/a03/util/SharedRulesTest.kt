/*
 * Pins the rules of shared helpers under Robolectric: amount formatting and rounding, the phone,
 * username and name checks, the click throttle, the string hash, the customer-service launch and
 * the two modes of LoadErrorView. Each test calls the helpers directly and compares exact strings,
 * flags or codes, so a change to any of these rules must be matched here. The click test moves
 * time only through idleFor on the main looper, so the throttle has to read a clock that
 * Robolectric advances that way.
 */
package com.quavitec.read.a03.util

import android.content.Intent
import android.os.Looper
import android.view.View
import com.lornetec.live800lib.ui.activity.LIVChatActivity
import com.quavitec.read.a03.R
import com.quavitec.read.a03.view.LoadErrorView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal
import java.time.Duration

/** The rules of the shared utilities that the screens rest on. */
@RunWith(RobolectricTestRunner::class)
class SharedRulesTest {

    @Test
    fun amountsRoundHalfUpToTwoDecimalsWithSeparators() {
        // The BigDecimal input is exact, and 1234.565 must give .57, so rounding is half-up:
        // half-even would give 1,234.56 because the kept digit 6 is even.
        assertEquals("1,234.57", AmountFormatter.formatAmount(BigDecimal("1234.565")))
        assertEquals("12.34", AmountFormatter.formatAmount(BigDecimal("12.344")))
        assertEquals("1,000,000.00", AmountFormatter.format("1000000"))
        // Text that is not a number yields 0.00 rather than an exception.
        assertEquals("0.00", AmountFormatter.formatAmount("abc"))
        assertEquals("¥99.90", AmountFormatter.formatCurrency("99.9"))
        // The fraction is cut, not rounded: 12345.9 gives 12,345 and not 12,346.
        assertEquals("12,345", AmountFormatter.formatIntegral("12345.9"))
    }

    @Test
    fun phoneNumbersAndNames() {
        assertEquals(PhoneValidator.VALID, PhoneValidator.checkPhone("13800000000"))
        assertEquals(PhoneValidator.EMPTY, PhoneValidator.checkPhone(""))
        // Ten digits fail on length, while eleven digits starting with 12 pass the length check
        // and fail on the prefix.
        assertEquals(PhoneValidator.WRONG_LENGTH, PhoneValidator.checkPhone("1380000000"))
        assertEquals(PhoneValidator.WRONG_PREFIX, PhoneValidator.checkPhone("12800000000"))
        assertTrue(PhoneValidator.isSpecialNumber("17012345678"))
        assertFalse(PhoneValidator.isSpecialNumber("13912345678"))
        // The country code and the spaces are stripped, leaving the eleven national digits.
        assertEquals("13800000000", PhoneUtils.normalize("+86 138 0000 0000"))

        assertTrue(AmountFormatter.isValidUsername("abc123", false))
        // A username that starts with a digit is refused, and so is one of only three characters.
        assertFalse(AmountFormatter.isValidUsername("1abcdef", false))
        assertFalse(AmountFormatter.isValidUsername("abc", false))
        assertTrue(AmountFormatter.isValidName("张三"))
        assertTrue(AmountFormatter.isValidName("阿卜杜·热合曼"))
        // A one-character name is refused, and so is one in Latin letters, while the middle dot in
        // the previous name is accepted.
        assertFalse(AmountFormatter.isValidName("张"))
        assertFalse(AmountFormatter.isValidName("Zhang San"))
        assertTrue(AmountFormatter.isChinese("招商银行"))
        assertFalse(AmountFormatter.isChinese("招商Bank"))
    }

    @Test
    fun aSecondClickWithinTheGapIsIgnored() {
        // Idling two seconds first makes the first call a fresh click, whatever the clock held
        // before; the immediate second call then falls inside the gap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse(AmountFormatter.isFastClick())
        assertTrue(AmountFormatter.isFastClick())
        // After one more second a click counts again, so the gap is at most one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(AmountFormatter.isFastClick())
    }

    @Test
    fun signatureHashAndCustomerServiceEntry() {
        // The expected value is the MD5 digest of "abc" written as 32 lowercase hex digits.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", AmountFormatter.hashString("abc"))

        val app = RuntimeEnvironment.getApplication()
        AmountFormatter.openCustomerService(app)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(LIVChatActivity::class.java.name, intent.component!!.className)
        // The launch uses the application context, and Android needs FLAG_ACTIVITY_NEW_TASK to
        // start an activity from a context that is not an activity.
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertTrue(intent.hasExtra(LIVChatActivity.EXTRA_USER_ACCOUNT))
    }

    @Test
    fun loadErrorViewOffersRetryForErrorsAndRechargeWhenEmpty() {
        val view = LoadErrorView(RuntimeEnvironment.getApplication())
        val retry = view.findViewById<View>(R.id.tv_load_error_normal)
        val recharge = view.findViewById<View>(R.id.tv_load_error_highlight)
        view.setErrorType(LoadErrorType.NET_ERROR.code)
        assertEquals(View.VISIBLE, retry.visibility)
        assertEquals("网络连接失败，请检查网络", view.tips)
        // The recharge mode hides the retry action and shows the highlighted one, and the caller
        // can then replace the tips text.
        view.setErrorType(LoadErrorType.GO_RECHARGE.code)
        assertEquals(View.GONE, retry.visibility)
        assertEquals(View.VISIBLE, recharge.visibility)
        view.tips = "暂无相关充值记录"
        assertEquals("暂无相关充值记录", view.tips)
    }
}
