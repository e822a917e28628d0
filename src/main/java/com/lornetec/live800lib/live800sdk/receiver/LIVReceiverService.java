/*
 * Polls a chat server for new messages in the background while a bound client has started it. Each
 * tick runs on the Handler: it builds a GET URL from the stored connection token and last message
 * time, and Volley passes the reply back to onResponse or onErrorResponse. onResponse hands each
 * item to the MsgHandler registered for its type and records its msgTime. Both callbacks schedule
 * the next tick, which keeps the chain going. The binder's start call sets isOpenRun and schedules
 * the first tick, and its stop call clears the flag and cancels the Timer, after which startTimer
 * schedules nothing.
 */
package com.lornetec.live800lib.live800sdk.receiver;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lornetec.live800lib.live800sdk.config.LIVConstant;
import com.lornetec.live800lib.live800sdk.data.LIVChaterData;
import com.lornetec.live800lib.live800sdk.db.bean.LIVConnectionBean;
import com.lornetec.live800lib.live800sdk.db.bean.LIVMessage;
import com.lornetec.live800lib.live800sdk.db.dao.LIVDataForDB;
import com.lornetec.live800lib.live800sdk.db.dao.LIVDataManager;
import com.lornetec.live800lib.live800sdk.listener.LIVReceiverServiceListener;
import com.lornetec.live800lib.live800sdk.manager.LIVManager;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatEndMessage;
import com.lornetec.live800lib.live800sdk.msghandler.MessageQueue;
import com.lornetec.live800lib.live800sdk.msghandler.MsgHandler;
import com.lornetec.live800lib.live800sdk.network.LIVHttpDeal;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Polls with a one-shot TimerTask that is scheduled again after each reply or error. So at most
 * one request is in flight, and the next poll starts pollDelay ms after the last reply.
 */
@NBSInstrumented
public class LIVReceiverService extends Service implements Response.ErrorListener, Response.Listener<String> {

    /**
     * This is the delay in milliseconds before each poll. statrtTimerTask replaces the 2000 ms
     * default, and every reschedule reuses the new value.
     */
    private Long pollDelay = 2000L;

    //轮询获取消息用到的对象
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;

    /**
     * This flag gates the chain: while it is false, startTimer returns at once, so a reply that
     * arrives after a stop ends polling.
     */
    private Boolean isOpenRun = false;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isOpenRun = false;
        stopTimer();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new ServiceBinder();
    }

    //开始定时获取消息
    private void startTimer(Long delay) {
        // The delay is stored before the flag check, so it is kept even when no tick is scheduled.
        pollDelay = delay;
        if (!isOpenRun) {
            return;
        }
        // The Timer is created lazily and reused. stopTimer cancels it and sets it to null,
        // because a cancelled java.util.Timer throws IllegalStateException on schedule.
        if (mTimer == null) {
            mTimer = new Timer();
        }

        // Cancelling the earlier task means only the newest one fires, even if startTimer runs
        // twice before a tick.
        if (mTimerTask != null) {
            mTimerTask.cancel();  //将原任务从队列中移除
        }

        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's own thread, and posting a message moves the
                // request onto the Handler's thread.
                handler.sendMessage(handler.obtainMessage());  //发送消息
            }
        };
        if (mTimer != null && mTimerTask != null) {
            // Given a single delay, schedule fires once; only the reply callbacks schedule the
            // next tick.
            mTimer.schedule(mTimerTask, delay);
        }
    }

    //停止轮询获取最新消息
    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();  //将原任务从队列中移除
            mTimerTask = null; //原任务移除后请将任务设为null,保证垃圾回收
        }
    }

    /**
     * Built without a Looper argument, the Handler uses the looper of the thread that creates the
     * service.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The token stays empty until a connect response with content has been stored.
            String token = "";
            if (LIVChaterData.getInstance().getLIVConnectResponse() != null
                    && LIVChaterData.getInstance().getLIVConnectResponse().getContent() != null) {
                token = LIVChaterData.getInstance().getLIVConnectResponse().getContent().getToken();
            }
            LIVConnectionBean livConnectionBean = LIVDataForDB.getInstance().getConnectionBean();
            // Without a stored connection bean, "0" is sent; otherwise the string form of
            // getLastAccessTime is sent.
            String lastMsgTime = "0";

            if (livConnectionBean != null) {
                lastMsgTime = livConnectionBean.getLastAccessTime().toString();
            }

            // For example, token abc with a last access time of 1700 gives the base URL followed
            // by "?token=abc&lastMsgTime=1700".
            String url = LIVConstant.getLivGetmsgToChatUrl() + "?token=" + token + "&lastMsgTime=" + lastMsgTime;
            // The logged URL leaves out the token.
            Log.d("TAG", "==========" + LIVConstant.getLivGetmsgToChatUrl() + "?lastMsgTime=" + lastMsgTime);
            LIVHttpDeal.getInstance().httpGet(url, LIVReceiverService.this, LIVReceiverService.this);
        }
    };

    @Override
    public void onErrorResponse(VolleyError error) {
        // A failed request is retried after the same delay, so a network error never ends polling.
        startTimer(pollDelay);
    }

    @Override
    public void onResponse(String response) {
        Log.d("TAG", "response:" + response);
        try {
            if (TextUtils.isEmpty(response)) {
                startTimer(pollDelay);
                return;
            } else {
                JSONObject jsonResponse = NBSJSONObjectInstrumentation.init(response);
                String code = jsonResponse.optString("code", "");
                String msg = jsonResponse.optString("msg", "");
                // Only code "0" is read for items, and it needs a "content" array. If the array is
                // missing, getJSONArray throws, and the catch below reschedules.
                if (code.equals("0")) {
                    JSONArray contents = jsonResponse.getJSONArray("content");
                    for (int i = 0; i < contents.length(); i++) {
                        JSONObject item = contents.getJSONObject(i);
                        Log.d("收到的消息", item instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(item) : item.toString());
                        String msgType = item.optString("msgType", "");
                        // For event items, eventType picks the handler instead of msgType.
                        if (msgType.equals("event")) {
                            msgType = item.optString("eventType", "");
                        }
                        long msgTime = item.optLong("msgTime", -1);
                        //记录下消息时间 (an item without a numeric msgTime leaves the last time as it is)
                        if (msgTime >= 0) LIVDataManager.SetLastMessageTime(LIVChaterData.getInstance().getContext(), msgTime);
                        // An item whose type has no registered handler is logged and dropped.
                        MsgHandler msgHandler = MessageQueue.getMsgChatHandler(msgType);
                        if (msgHandler != null)
                            msgHandler.createMessage(item);
                        else Log.d("Tag", "未获取到相关实现类！");
                    }
                } else if (code.equals("20043")) {
                    // Code 20043 becomes a local chat-end message, stamped with LIVChaterData's
                    // time and handed to LIVManager. Polling still goes on afterwards.
                    LIVChatEndMessage message = new LIVChatEndMessage();
                    LIVManager.getInstance().setMessage(
                            new LIVMessage(LIVChaterData.getInstance().getTime(),
                                    false, message, "LIVChatEndMessage"));
                }
                // Every code, including unknown ones, reaches this reschedule.
                startTimer(pollDelay);
            }
        } catch (JSONException e) {
            // A reply that cannot be parsed is skipped; polling goes on.
            Log.e("Tag", "解析json出错！");
            startTimer(pollDelay);
        }
    }

    public class ServiceBinder extends Binder implements LIVReceiverServiceListener {

        @Override
        public void stopTimerTask() {
            synchronized (isOpenRun) {
                // The flag is cleared before stopTimer, so a reply still in flight returns from
                // startTimer without scheduling another tick.
                isOpenRun = false;
                stopTimer();
            }
        }

        @Override
        public void statrtTimerTask(Long delay) {
            synchronized (isOpenRun) {
                // Starts only when not already running; the first poll comes after the delay given,
                // which also becomes the interval of the polls after it.
                if (!isOpenRun) {
                    isOpenRun = true;
                    startTimer(delay);
                }
            }
        }
    }
}
