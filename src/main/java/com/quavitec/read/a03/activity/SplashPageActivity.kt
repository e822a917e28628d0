package com.quavitec.read.a03.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.github.dfqin.grantor.PermissionsUtil
import com.quavitec.read.a03.R
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.api.ApiErrorModel
import com.quavitec.read.a03.api.ApiObserver
import com.quavitec.read.a03.api.SchedulerTransformers
import com.quavitec.read.a03.data.request.AutoLoginRequest
import com.quavitec.read.a03.data.response.AutoLoginResponse
import com.quavitec.read.a03.util.UserSession
import com.quavitec.read.stack.AppInitializer
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

/**
 * The launcher screen: asks for the permissions the app needs, restores a cached login with the
 * server (autoLogin) and opens [MainActivity]. The domain picker restarts the app here.
 */
class SplashPageActivity : RxAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_page)
        PermissionsUtil.requestPermission(this, SplashPagePermissionListener(this), *PERMISSIONS)
    }

    /** The user answered the permission request; the start goes on either way. */
    internal fun onPermissionsAnswered(granted: Boolean) {
        if (!granted) Toast.makeText(this, R.string.splash_permissions_denied, Toast.LENGTH_LONG).show()
        if (UserSession.getToken().isNullOrEmpty()) openMain() else autoLogin()
    }

    /**
     * Checks the cached login's token with the server. Accepted: the session takes over the
     * account's data. Refused (expired): the user is signed out. No answer: the cached login stays.
     */
    private fun autoLogin() {
        val request = AutoLoginRequest().apply {
            loginName = UserSession.getLoginName()
            token = UserSession.getToken()
        }
        ApiClient.instance.service.autoLogin(request)
            .compose(SchedulerTransformers.applySchedulers())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : ApiObserver<AutoLoginResponse>() {
                override fun onSuccess(data: AutoLoginResponse) {
                    data.body?.let {
                        UserSession.setToken(it.token)
                        UserSession.setLoginName(it.loginName)
                        UserSession.setCustomerId(it.customerId)
                        // The next start restores the customer id from the cache (AppInitializer).
                        AppInitializer.getCache().put("customerId", it.customerId)
                    }
                    openMain()
                }

                override fun onFailure(data: AutoLoginResponse) {
                    UserSession.setToken(null)
                    openMain()
                }

                override fun onError(code: Int, apiErrorModel: ApiErrorModel) = openMain()
            })
    }

    private fun openMain() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    companion object {
        /** The device id (phone state) and the picture and download storage. */
        val PERMISSIONS = arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
}
