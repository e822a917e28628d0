/*
 * Stand-in for the Bmob SDK's BmobSMS (cn.bmob.v3): no SMS leaves the device. requestSMSCode makes a
 * six-digit code, logs it (tag "BmobSMS") instead of sending it, and verifySmsCode accepts only
 * the last code made for that number. Answers come on the main thread, as the SDK's do.
 */
package cn.bmob.v3;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;
import cn.bmob.v3.listener.UpdateListener;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public final class BmobSMS {
    private static final Map<String, String> CODES = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static int smsId;

    private BmobSMS() {
    }

    public static void requestSMSCode(String phone, String template, QueryListener<Integer> listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (phone == null || !phone.matches("\\d{5,15}")) {
            main.post(() -> listener.done(null, new BmobException(10010, "mobile phone number format error.")));
            return;
        }
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        int id;
        synchronized (CODES) {
            CODES.put(phone, code);
            id = ++smsId;
        }
        Log.i("BmobSMS", "SMS code for " + phone + ": " + code);
        main.post(() -> listener.done(id, null));
    }

    public static void verifySmsCode(String phone, String code, UpdateListener listener) {
        boolean ok;
        synchronized (CODES) {
            ok = code != null && code.equals(CODES.get(phone));
            if (ok) {
                CODES.remove(phone);
            }
        }
        BmobException error = ok ? null : new BmobException(207, "code error.");
        new Handler(Looper.getMainLooper()).post(() -> listener.done(error));
    }
}
