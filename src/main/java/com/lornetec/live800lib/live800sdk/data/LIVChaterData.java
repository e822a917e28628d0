/*
 * A process-wide singleton holds the in-memory state of the current chat. LIVManager.init sets the
 * context, which also clears the connect response and the user, and a successful connect fills
 * both back in. The context must be set before getDeviceToken is called, because that method reads
 * the app's private preferences through it. LIVDataForDB also takes its database context from
 * here.
 */
package com.lornetec.live800lib.live800sdk.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.lornetec.live800lib.live800sdk.db.bean.LIVUserInfoBean;
import com.lornetec.live800lib.live800sdk.response.LIVConnectResponse;

import java.util.UUID;

/** What the SDK knows about the current chater: the app context, the connection and the user. */
public class LIVChaterData {

    private static final LIVChaterData INSTANCE = new LIVChaterData();

    private Context context;
    private LIVConnectResponse connectResponse;
    private LIVUserInfoBean info;

    public static LIVChaterData getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    /** A new context starts over: no connection and no chater yet. */
    public void setContext(Context context) {
        this.context = context;
        connectResponse = null;
        info = null;
    }

    public LIVConnectResponse getLIVConnectResponse() {
        return connectResponse;
    }

    public void setLIVConnectResponse(LIVConnectResponse connectResponse) {
        this.connectResponse = connectResponse;
    }

    /** The connected user, or null before a successful connect. */
    public LIVUserInfoBean getInfo() {
        return info;
    }

    public void setInfo(LIVUserInfoBean info) {
        this.info = info;
    }

    /** Now in epoch milliseconds: the time given to new messages. */
    public long getTime() {
        return System.currentTimeMillis();
    }

    /** A random id made once per installation and kept in the preferences. */
    public String getDeviceToken() {
        // Needs setContext to have run. The preferences file and key are fixed, so the token
        // survives restarts until the app data is cleared.
        SharedPreferences sp = context.getSharedPreferences("live800", Context.MODE_PRIVATE);
        String token = sp.getString("deviceToken", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            // apply writes in the background, but the in-memory preferences already hold the
            // token, so a second call right after returns the same id.
            sp.edit().putString("deviceToken", token).apply();
        }
        return token;
    }
}
