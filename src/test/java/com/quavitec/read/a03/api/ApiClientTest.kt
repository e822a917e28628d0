/*
 * Drives ApiClient's service against the StandIns server and checks what reaches an ApiObserver: a
 * login body followed by a balance, a refused login's message, and a network error when the domain
 * leads nowhere. Every request goes through call, which applies the app's scheduler transformer,
 * subscribes an Outcome and pumps the Robolectric main looper until one of the three callbacks has
 * fired. startStandIn runs before each test and creates an account whose name ends in
 * System.nanoTime, so each test gets a name of its own.
 */
package com.quavitec.read.a03.api

import android.os.Looper
import com.quavitec.read.a03.data.request.GetBalanceRequest
import com.quavitec.read.a03.data.request.UserNameLoginRequest
import com.quavitec.read.a03.data.response.BaseResponseObject
import com.quavitec.read.a03.data.response.GetBalanceResponse
import com.quavitec.read.a03.data.response.UserNameLoginResponse
import com.quavitec.read.a03.standin.Platform
import com.quavitec.read.a03.standin.StandIns
import com.quavitec.read.a03.util.UserSession
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class ApiClientTest {

    /** What an ApiObserver was told. */
    private class Outcome<T : BaseResponseObject> : ApiObserver<T>() {
        var success: T? = null
        var failure: T? = null
        var error: ApiErrorModel? = null
        val done get() = success != null || failure != null || error != null

        override fun onSuccess(data: T) { success = data }
        override fun onFailure(data: T) { failure = data }
        override fun onError(code: Int, apiErrorModel: ApiErrorModel) { error = apiErrorModel }
    }

    /** Subscribes as the screens do and lets the main looper deliver the stand-in's answer. */
    private fun <T : BaseResponseObject> call(observable: Observable<T>): Outcome<T> {
        val outcome = Outcome<T>()
        observable.compose(SchedulerTransformers.applySchedulers()).subscribe(outcome)
        // The loop gives up after ten seconds, about 500 rounds at 20 ms each. If nothing arrived
        // by then, all three fields are still null and the tests' !! throws a
        // NullPointerException.
        val until = System.currentTimeMillis() + 10_000
        while (!outcome.done && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            // The sleep gives the reply time to come in on another thread. Idling the main looper
            // then runs the observer callbacks queued there.
            shadowOf(Looper.getMainLooper()).idle()
        }
        return outcome
    }

    private val user = "tester" + System.nanoTime()

    @Before
    fun startStandIn() {
        StandIns.start()
        Platform.createAccount(user, "secret", "13800000000")
    }

    @Test
    fun loginThenBalanceComeBackThroughTheObserver() {
        Platform.setBalance(user, BigDecimal("123.45"))
        val login = call(ApiClient.instance.service.loginByUserName(UserNameLoginRequest().apply {
            loginName = user
            password = "secret"
        }))
        val body = login.success!!.body!!
        assertEquals(user, body.loginName)
        // GetBalanceRequest is built empty, so the login's token and name are put into UserSession
        // before the balance is asked for.
        UserSession.setToken(body.token)
        UserSession.setLoginName(body.loginName)

        val balance = call(ApiClient.instance.service.getBalance(GetBalanceRequest()))

        assertEquals(BigDecimal("123.45"), balance.success!!.body.balance)
    }

    @Test
    fun refusedLoginGivesTheObserverTheServersMessage() {
        val login = call(ApiClient.instance.service.loginByUserName(UserNameLoginRequest().apply {
            loginName = user
            password = "wrong"
        }))

        // A refused login arrives through onFailure, not onError, and the message is read from the
        // response head's errMsg.
        assertEquals("用户名或密码错误", login.failure!!.head.errMsg)
    }

    @Test
    fun unreachableServerIsANetworkError() {
        // The current api_domain is saved so that finally can restore it, or clear it if it was
        // unset, and later tests in this JVM reach the StandIns server again.
        val standIn = System.getProperty("api_domain")
        System.setProperty("api_domain", "http://127.0.0.1:9/")
        try {
            // clearSession runs before the call so the service is built against the changed
            // domain, and again in finally so it is rebuilt against the restored one.
            ApiClient.instance.clearSession()
            val outcome: Outcome<GetBalanceResponse> = call(ApiClient.instance.service.getBalance(GetBalanceRequest()))
            assertNotNull(outcome.error)
            assertEquals(ApiErrorCode.NETWORK_ERROR.code, outcome.error!!.code)
        } finally {
            if (standIn == null) System.clearProperty("api_domain") else System.setProperty("api_domain", standIn)
            ApiClient.instance.clearSession()
        }
    }
}
