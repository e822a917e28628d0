/*
 * Tests AddBankCardActivity as reached from the withdrawal screen's add-card and add-wallet
 * entries. openForm builds WithdrawDepositActivity, clicks the entry and builds the form from the
 * intent that click started, then waits until the form's backPressed is set. The card test checks
 * grouping of the card number by four, the bank and card type filled from its first digits, the
 * region picker, the branch-name filter and the SMS check before binding. The wallet test checks
 * address validation, the scan path through MyCaptureActivity and that the bound wallet is listed
 * on the withdrawal screen. Both sign in through MoneyTestKit first.
 */
package com.quavitec.read.a03.money

import android.Manifest
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import com.quavitec.read.a03.R
import com.quavitec.read.a03.activity.AddBankCardActivity
import com.quavitec.read.a03.activity.MyCaptureActivity
import com.quavitec.read.a03.activity.WithdrawDepositActivity
import com.quavitec.read.a03.money.MoneyTestKit.type
import com.quavitec.read.a03.money.MoneyTestKit.waitFor
import com.quavitec.read.a03.money.MoneyTestKit.waitForToast
import com.quavitec.read.a03.util.UserSession
import com.quavitec.read.a03.view.CustomInputTextView
import com.uuzuche.lib_zxing.activity.CaptureFragment
import com.uuzuche.lib_zxing.activity.CodeUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Job 7, from the withdrawal screen's "add" entries. */
@RunWith(RobolectricTestRunner::class)
class AddBankCardActivityTest {
    /**
     * Read through a getter each time, since Robolectric gives every test its own application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Opens the withdrawal screen, taps its entry [entry] and opens the form it starts. */
    private fun openForm(entry: Int): Pair<ActivityController<WithdrawDepositActivity>, AddBankCardActivity> {
        val withdraw = Robolectric.buildActivity(WithdrawDepositActivity::class.java).setup()
        withdraw.get().findViewById<View>(entry).performClick()
        val form = Robolectric.buildActivity(AddBankCardActivity::class.java, shadowOf(withdraw.get()).nextStartedActivity).setup().get()
        // The form is used only once backPressed is non-null.
        waitFor("the form") { form.backPressed != null }
        return withdraw to form
    }

    private fun submit(form: AddBankCardActivity) = form.findViewById<View>(R.id.action_area).performClick()

    @Test
    fun cardNumberGroupsByFourFillsFromItsBinAndBindsAfterTheSmsCheck() {
        // An 11-digit number: "139" and the last eight digits of nanoTime, zero-padded; nanoTime
        // ending in 1234 gives "13900001234".
        val phone = "139" + (System.nanoTime() % 100_000_000).toString().padStart(8, '0')
        val user = MoneyTestKit.signIn(phone)
        val form = openForm(R.id.tv_add_card).second
        val number = form.findViewById<CustomInputTextView>(R.id.et_card_number)
        val bank = form.findViewById<TextView>(R.id.tv_bank_name)
        // Twelve digits show as three groups: "622202123456" becomes "6222 0212 3456".
        number.editText.type("622202123456")
        assertEquals("6222 0212 3456", number.editTextContent)
        // The bank name comes from a lookup on the first digits, so it is waited for; once filled
        // it is no longer clickable.
        waitFor("the card-bin lookup") { bank.text.toString() == "工商银行" }
        assertEquals("借记卡", form.findViewById<TextView>(R.id.tv_card_type).text.toString())
        assertFalse(bank.isClickable)
        number.editText.type("7890")
        assertEquals("6222 0212 3456 7890", number.editTextContent)

        form.findViewById<View>(R.id.et_city).performClick()
        // Confirming the picker with its first choice fills the province as well as the city.
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.tv_sure).performClick()
        assertTrue(form.findViewById<TextView>(R.id.et_province).text.isNotEmpty())
        form.findViewById<EditText>(R.id.et_cardholder).setText("张三")
        val branch = form.findViewById<CustomInputTextView>(R.id.et_blank_branch)
        branch.editText.setText("深圳分行")
        branch.editText.append("x") // a branch name is Chinese only: the edit is taken back
        assertEquals("深圳分行", branch.editTextContent)

        submit(form)
        // Submitting before asking for a code gives this toast and binds nothing.
        assertEquals("请先获取验证码", MoneyTestKit.toast())
        // smsCode clicks the get-code view and reads the code printed for this phone.
        val code = MoneyTestKit.smsCode(phone) { form.findViewById<View>(R.id.tv_get_msg_code).performClick() }
        waitFor("the code sent") { MoneyTestKit.toast() == "验证码已发送，请注意查收" }
        form.findViewById<EditText>(R.id.et_verification_code).setText(code)
        submit(form)
        waitForToast("绑定成功")
        assertTrue(form.isFinishing)
        // Binding stores the cardholder as the real name on both the Platform account and
        // UserSession.
        assertEquals("张三", user.realName)
        assertEquals("张三", UserSession.realName())
    }

    @Test
    fun walletAddressFollowsTheRuleAndCanBeScanned() {
        MoneyTestKit.signIn()
        val (withdraw, form) = openForm(R.id.tv_add_wallet)
        val address = form.findViewById<EditText>(R.id.tv_bit_wallet_address)
        address.setText("1Boat-not-an-address")
        submit(form)
        assertEquals("比特币地址不正确", MoneyTestKit.toast())

        // The camera permission is granted first, so the scan icon starts the capture activity for
        // a result.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        form.findViewById<View>(R.id.iv_scan).performClick()
        val scan = shadowOf(form).nextStartedActivityForResult
        val capture = Robolectric.buildActivity(MyCaptureActivity::class.java, scan.intent).setup().get()
        capture.findViewById<CheckBox>(R.id.cb_light).performClick()
        assertTrue(CodeUtils.isLightOn())
        // showToCamera feeds the capture as if the camera had read this text; the capture then
        // finishes with it as its result.
        CaptureFragment.showToCamera("1BoatSLRHtKNngkdXEeobR76b53LETtpyT")
        waitFor("the scan") { capture.isFinishing }
        // The two activities are built separately, so the capture's result is handed back to the
        // form by hand.
        shadowOf(form).receiveResult(scan.intent, shadowOf(capture).resultCode, shadowOf(capture).resultIntent)
        assertEquals("1BoatSLRHtKNngkdXEeobR76b53LETtpyT", address.text.toString())

        address.append(" ") // a space after it is not part of the address
        submit(form)
        waitForToast("绑定成功")
        // Pausing and resuming the withdrawal screen lets it reload its list of cards.
        withdraw.pause().resume()
        val cards = withdraw.get().findViewById<RadioGroup>(R.id.rg_cards)
        waitFor("the wallet among the cards") { cards.childCount == 1 }
        // The label ends with the last four characters of the address, "tpyT".
        assertEquals("我的比特币钱包 (tpyT)", (cards.getChildAt(0) as TextView).text)
    }
}
