/*
 * Endpoints of the platform's server stand-in for sign-up, log-in and the account session:
 * SMS codes (logged, see Platform.sendSms), captchas, sign-up by phone and by a made-up account
 * renamed by the user, log-in by phone, try accounts, log-out, phone binding, the password reset
 * by SMS and the app's upgrade check. Accounts are kept in Platform, so log-in (StartEndpoints)
 * takes exactly the password given at sign-up.
 */
package com.quavitec.read.a03.standin

import java.awt.Color
import java.awt.Font
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.imageio.ImageIO

object LoginEndpoints {
    val routes: Map<String, Handler> = mapOf(
        "sms/sendCode" to ::sendCode,
        "sms/sendCodeByLoginName" to ::sendCodeByLoginName,
        "sms/verifySmsCode" to ::verifySmsCode,
        "captcha/generate" to ::captcha,
        "customer/createAccountByMobileNo" to ::registerByMobile,
        "customer/createAccountAuto" to ::createAccountAuto,
        "customer/checkLoginName" to ::checkLoginName,
        "customer/modifyTempLoginName" to ::modifyLoginName,
        "customer/loginByMobileNo" to ::loginByMobile,
        "customer/createTryAccount" to ::createTryAccount,
        "customer/logout" to ::logout,
        "customer/bindMobileNoV2" to ::bindMobile,
        "customer/preModifyPwdBySmsCode" to ::preResetPassword,
        "customer/modifyPwdBySmsCode" to ::resetPassword,
        "upgrade" to ::upgrade,
    )

    /** The phone number each SMS went to, by message id. */
    private val smsTo = ConcurrentHashMap<String, String>()
    private val captchas = ConcurrentHashMap<String, String>()
    private val tryAccounts = ConcurrentHashMap.newKeySet<String>()

    /** The text of the last captcha handed out (the app shows it as an image). */
    @Volatile
    var lastCaptcha: String? = null
        private set

    /** The newest app's version name; the upgrade check offers it when it differs from the app's. */
    var latestVersion = "1.0"

    private fun sms(mobileNo: String): Any {
        val messageId = Platform.sendSms(mobileNo)
        smsTo[messageId] = mobileNo
        return mapOf("messageId" to messageId, "mobileNo" to mask(mobileNo), "expire" to 60)
    }

    /** Checks the code of [messageId] and returns the number it was sent to. */
    private fun smsPhone(call: Call): String {
        val messageId = call.string("messageId")
        Platform.checkSms(messageId, call.string("smsCode"))
        return smsTo.getValue(messageId!!)
    }

    private fun mask(mobileNo: String) = mobileNo.take(3) + "****" + mobileNo.takeLast(4)

    private fun byPhone(mobileNo: String): Account? = Platform.accounts.values.firstOrNull { it.mobileNo == mobileNo }

    private fun signedIn(account: Account) = Platform.signIn(account).let {
        mapOf("loginName" to it.loginName, "password" to it.password, "token" to it.token, "customerId" to it.customerId)
    }

    private fun sendCode(call: Call): Any {
        val mobileNo = call.string("mobileNo").orEmpty()
        if (!Regex("1[3-9][0-9]{9}").matches(mobileNo)) throw PlatformError("GW_800300", "手机号格式不正确")
        return sms(mobileNo)
    }

    private fun sendCodeByLoginName(call: Call): Any =
        sms(call.account().mobileNo ?: throw PlatformError("GW_800305", "该账号未绑定手机号"))

    private fun verifySmsCode(call: Call): Any {
        smsPhone(call)
        val validateId = UUID.randomUUID().toString()
        Platform.account(call.string("loginName"))?.let { MoneyEndpoints.validated(it, validateId) }
        return mapOf("messageId" to call.string("messageId"), "validateId" to validateId)
    }

    /** A 4-digit captcha as a PNG (Base64), checked by its id; used up once right. */
    private fun captcha(call: Call): Any {
        val text = (1000 + (Math.random() * 9000).toInt()).toString()
        val id = UUID.randomUUID().toString()
        captchas[id] = text
        lastCaptcha = text
        System.setProperty("java.awt.headless", "true")
        val image = BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            color = Color.WHITE
            fillRect(0, 0, 100, 40)
            color = Color.DARK_GRAY
            font = Font(Font.SANS_SERIF, Font.BOLD, 24)
            drawString(text, 20, 30)
            dispose()
        }
        val png = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        return mapOf("captchaId" to id, "image" to Base64.getEncoder().encodeToString(png))
    }

    private fun checkCaptcha(call: Call) {
        val id = call.string("captchaId")
        if (id == null || captchas[id] != call.string("captcha")) throw PlatformError("GW_800302", "图形验证码错误")
        captchas.remove(id)
    }

    private fun registerByMobile(call: Call): Any {
        val mobileNo = smsPhone(call)
        if (byPhone(mobileNo) != null) throw PlatformError("GW_800104", "该手机号已注册")
        return signedIn(Platform.createAccount("m$mobileNo", "", mobileNo))
    }

    /** Sign-up by user name, first step: an account with a made-up name and password. */
    private fun createAccountAuto(call: Call): Any {
        checkCaptcha(call)
        val number = (1000000 + (Math.random() * 9000000).toInt())
        return signedIn(Platform.createAccount("a$number", "pw$number"))
    }

    private fun checkLoginName(call: Call): Any =
        mapOf("flag" to if (Platform.account(call.string("loginName")) != null) 1 else 0)

    /** Type 1: the made-up account takes the name userAccount and the password; type 2: the password. */
    private fun modifyLoginName(call: Call): Any {
        val account = call.account()
        if (account.customerId != call.string("customerId")) throw PlatformError("GW_800106", "账号信息不符")
        val password = call.string("password").orEmpty()
        if (call.int("type") != 1) {
            account.password = password
            return mapOf("loginName" to account.loginName)
        }
        val renamed = Platform.createAccount(call.string("userAccount").orEmpty(), password, account.mobileNo)
        Platform.accounts.remove(account.loginName)
        return mapOf("loginName" to renamed.loginName)
    }

    private fun loginByMobile(call: Call): Any {
        val mobileNo = smsPhone(call)
        if (mobileNo != call.string("mobileNo")) throw PlatformError("GW_800301", "验证码错误")
        return signedIn(byPhone(mobileNo) ?: throw PlatformError("GW_800105", "该手机号未注册"))
    }

    private fun createTryAccount(call: Call): Any {
        val account = Platform.createAccount("try" + (100000 + tryAccounts.size), UUID.randomUUID().toString())
        tryAccounts += account.loginName
        return signedIn(account)
    }

    private fun logout(call: Call): Any? {
        call.account().token = null
        return null
    }

    private fun bindMobile(call: Call): Any? {
        val account = call.account()
        if (account.loginName in tryAccounts) throw PlatformError("GW_800107", "试玩账号不能绑定手机号")
        account.mobileNo = smsPhone(call)
        return null
    }

    /** The password reset by SMS: the captcha, then a code to the account's bound phone. */
    private fun preResetPassword(call: Call): Any {
        checkCaptcha(call)
        val account = Platform.account(call.string("loginName")) ?: throw PlatformError("GW_800108", "账号不存在")
        return sms(account.mobileNo ?: throw PlatformError("GW_800305", "该账号未绑定手机号"))
    }

    private fun resetPassword(call: Call): Any? {
        val account = Platform.account(call.string("loginName")) ?: throw PlatformError("GW_800108", "账号不存在")
        if (smsPhone(call) != account.mobileNo) throw PlatformError("GW_800301", "验证码错误")
        account.password = call.string("password").orEmpty()
        return null
    }

    private fun upgrade(call: Call): Any = mapOf(
        "upgrade" to if (call.string("version") == latestVersion) 0 else 1,
        "versionName" to latestVersion,
        "content" to "修复已知问题",
        "downloadUrl" to PlatformServer.baseUrl + "download/a03.apk",
    )
}
