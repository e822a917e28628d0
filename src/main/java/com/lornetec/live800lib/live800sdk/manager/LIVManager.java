/*
 * Singleton front of the SDK that connects LIVChaterData, the HTTP layer and the database. init
 * must run first: it sets the context that the device token and the database reads depend on, and
 * it clears the receiver listener. connect posts the chater's details with the app key and device
 * token. When the reply has code "0" and a token, connect stores the response, the user and the
 * token, then reports success. setMessage moves delivery of received messages to the main thread.
 */
package com.lornetec.live800lib.live800sdk.manager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lornetec.live800lib.live800sdk.config.LIVConstant;
import com.lornetec.live800lib.live800sdk.data.LIVChaterData;
import com.lornetec.live800lib.live800sdk.db.bean.LIVMessage;
import com.lornetec.live800lib.live800sdk.db.bean.LIVUserInfoBean;
import com.lornetec.live800lib.live800sdk.db.dao.LIVDataManager;
import com.lornetec.live800lib.live800sdk.db.helper.LIVDataHelper;
import com.lornetec.live800lib.live800sdk.error.LIVError;
import com.lornetec.live800lib.live800sdk.listener.LIVConnectListener;
import com.lornetec.live800lib.live800sdk.listener.LIVReceiverListener;
import com.lornetec.live800lib.live800sdk.network.LIVHttpDeal;
import com.lornetec.live800lib.live800sdk.response.LIVConnectResponse;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry of the chat SDK: init once from the Application, connect a chater, and pass every received
 * message to the receiver listener (ChatService registers one).
 */
public class LIVManager {

    private static final LIVManager INSTANCE = new LIVManager();

    private LIVReceiverListener receiverListener;

    public static LIVManager getInstance() {
        return INSTANCE;
    }

    /** Binds the SDK to the application: its database, its HTTP queue and the image loader. */
    public void init(Application application) {
        android.content.Context previous = LIVChaterData.getInstance().getContext();
        // Only a different context's helper is closed, so a second init with the same application
        // keeps its database open.
        if (previous != null && previous != application) {
            try {
                LIVDataHelper.getHelper(previous).close();
            } catch (RuntimeException e) {
                // the old database is gone already
            }
        }
        LIVChaterData.getInstance().setContext(application);
        // Whoever listened before init must register again after it.
        receiverListener = null;
        // The image loader is process-wide, and this check keeps a repeated init from configuring
        // it a second time.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(application));
        }
    }

    /**
     * Connects a chater: the server hands out the token that every later request carries. On
     * success the user and the token are stored and LIVChaterData holds both.
     */
    public void connect(String userAccount, String userName, final LIVConnectListener listener) {
        final LIVChaterData data = LIVChaterData.getInstance();
        // Built before the request but stored only on success, so a failed connect keeps the
        // previous user both in memory and in the database.
        final LIVUserInfoBean user = new LIVUserInfoBean(userAccount, userName);
        JSONObject body = new JSONObject();
        try {
            body.put("channelType", "sdkchat");
            body.put("serviceAccount", LIVConstant.APPKEY);
            body.put("userAccount", userAccount);
            body.put("userName", userName);
            body.put("mobileOsName", "android");
            body.put("deviceToken", data.getDeviceToken());
        } catch (JSONException e) {
            // Rethrown unchecked, so connect throws to its caller and no listener callback runs.
            throw new IllegalStateException(e);
        }
        LIVHttpDeal.getInstance().httpPost(LIVConstant.getLivConnectUrl(), body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject reply) {
                LIVConnectResponse response = new Gson().fromJson(reply.toString(), LIVConnectResponse.class);
                // Success needs code "0" and a token inside content. Any other reply, including
                // one without content, goes to onConnectError with the server's code and msg, and
                // a missing code becomes the text null.
                if (!"0".equals(response.getCode()) || response.getContent() == null
                        || response.getContent().getToken() == null) {
                    listener.onConnectError(new LIVError(String.valueOf(response.getCode()), response.getMsg()));
                    return;
                }
                // Memory is updated before the database, and onConnectSuccess runs last, so a
                // listener that reads LIVChaterData or LIVDataForDB already sees the new token and
                // user.
                data.setLIVConnectResponse(response);
                data.setInfo(user);
                LIVDataManager.saveUserInfo(data.getContext(), user);
                LIVDataManager.saveConnection(data.getContext(), response.getContent().getToken());
                listener.onConnectSuccess();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure, from transport or HTTP, collapses into one fixed code and
                // message. The VolleyError detail is not passed on.
                listener.onConnectError(new LIVError("19999", "网络请求失败"));
            }
        });
    }

    public void setReceiverListener(LIVReceiverListener listener) {
        this.receiverListener = listener;
    }

    /** Hands a received message to the receiver listener, on the main thread. */
    public void setMessage(final LIVMessage message) {
        // On the main thread the listener runs synchronously, before setMessage returns. From any
        // other thread, delivery is posted and happens later.
        if (isMainThread()) {
            deliver(message);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // deliver reads receiverListener only when the post runs. A listener set in
                    // between receives the message, and with no listener the message is dropped.
                    deliver(message);
                }
            });
        }
    }

    private void deliver(LIVMessage message) {
        if (receiverListener != null) {
            receiverListener.onReceiver(message);
        }
    }

    public boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
