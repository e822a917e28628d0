/*
 * Stand-in for the Payegis (通付盾) device-fingerprint SDK (com.payegis.caesar.sdk.PayegisDidSdk).
 * A plain stand-in: it does not reach Payegis' service. generateDeviceId answers with a device id
 * derived from the device data it is given (the app's package and ANDROID_ID, the Build fields and
 * the app id), so one device keeps one id. Without init, or with an empty app id or secret, it
 * fails with status 1002 (as a wrong key would).
 */
package com.payegis.caesar.sdk;

import android.app.Application;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.security.MessageDigest;

public class PayegisDidSdk {
    private static final PayegisDidSdk INSTANCE = new PayegisDidSdk();
    private Application app;
    private String appId;
    private String appSecret;

    public static PayegisDidSdk getInstance() {
        return INSTANCE;
    }

    public void init(Application app, String appId, String appSecret, String channel) {
        this.app = app;
        this.appId = appId;
        this.appSecret = appSecret;
    }

    public void generateDeviceId(String tag, PayegisDidCallback callback) {
        if (app == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSecret)) {
            callback.actionFailed(new PayegisDidMessage(1002, "appId/appSecret invalid"));
            return;
        }
        String androidId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        String data = appId + ";" + app.getPackageName() + ";" + androidId + ";" + Build.FINGERPRINT + ";"
                + Build.BRAND + ";" + Build.MODEL + ";" + Build.BOARD + ";" + Build.HARDWARE;
        callback.actionSucceed(new PayegisDidMessage(0, "did" + sha1(data).substring(0, 29)));
    }

    private static String sha1(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
