/*
 * Service whose only work is done in onCreate: it registers a receiver listener with the
 * LIVManager singleton and turns each incoming message into a broadcast to this app's
 * LIVChatActivity.ACTION receivers. Text, system, file, image, voice and video contents go out as
 * "show_message" with the message as JSON and its content type. End contents go out as
 * "close_chat" and evaluate contents as "evaluate_chat", with no payload. Any other content type
 * is dropped without a broadcast. Binding returns no interface.
 */
package com.lornetec.live800lib.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.lornetec.live800lib.live800sdk.data.LIVChaterData;
import com.lornetec.live800lib.live800sdk.db.bean.LIVMessage;
import com.lornetec.live800lib.live800sdk.listener.LIVReceiverListener;
import com.lornetec.live800lib.live800sdk.manager.LIVManager;
import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatEndMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatEvaluateMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatImageMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatSystemMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatTextMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatVideoMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatVoiceMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVchatFileMessage;
import com.lornetec.live800lib.ui.activity.LIVChatActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChatService extends Service {

    /**
     * Created on the first broadcast that carries a message and reused for every later one.
     */
    private Gson gson;

    @Override
    public void onCreate() {
        super.onCreate();

        Log.d("TAG", "用户服务启动成功！！！！！！");

        // Routing depends only on the runtime type of the message content; the listener is an
        // inner class, so it refers to this service instance.
        LIVManager.getInstance().setReceiverListener(new LIVReceiverListener() {
            @Override
            public void onReceiver(LIVMessage message) {

                LIVMessageContent content = message.getMessageContent();
                if (content instanceof LIVChatTextMessage || content instanceof LIVChatSystemMessage
                        || content instanceof LIVchatFileMessage) {
                    sendBroadcastMessage("show_message", message);
                } else if (content instanceof LIVChatImageMessage || content instanceof LIVChatVoiceMessage
                        || content instanceof LIVChatVideoMessage) {
                    // Media contents take the same path as text, so receivers tell the kinds apart
                    // by messageType rather than by type.
                    sendBroadcastMessage("show_message", message);
                } else if (content instanceof LIVChatEndMessage) {
                    // An end message carries nothing beyond the "close_chat" type.
                    sendBroadcastMessage("close_chat");
                } else if (content instanceof LIVChatEvaluateMessage) {
                    sendBroadcastMessage("evaluate_chat");
                }
            }
        });
    }

    /**
     * Used for events without a payload; passing null means no "message" or "messageType" extra is
     * added.
     */
    private void sendBroadcastMessage(String type) {
        sendBroadcastMessage(type, null);
    }

    /**
     * When message is null, only the action and "type" are set, so receivers must not expect
     * "message" or "messageType" for close or evaluate events.
     */
    private void sendBroadcastMessage(String type, LIVMessage message) {
        Intent intent = new Intent();
        if (message != null) {
            if (gson == null) {
                // 序列化与反序列化时都排除 messageContent 字段
                gson = new GsonBuilder()
                        .addSerializationExclusionStrategy(new JsonKit(new String[]{"messageContent"}))
                        .addDeserializationExclusionStrategy(new JsonKit(new String[]{"messageContent"}))
                        .create();
            }
            // Because messageContent is excluded from the JSON, the content type sent as
            // messageType is the only content information in the broadcast.
            intent.putExtra("message", NBSGsonInstrumentation.toJson(gson, message));
            intent.putExtra("messageType", message.getContentType());
        }
        // The action comes from the LIVChatActivity constant, so this sender and that class share
        // one value.
        intent.setAction(LIVChatActivity.ACTION);
        intent.putExtra("type", type);
        // Sent through the context stored in LIVChaterData, not through the service itself, and only
        // to this app's own receivers: the message's contents do not reach other apps.
        intent.setPackage(LIVChaterData.getInstance().getContext().getPackageName());
        LIVChaterData.getInstance().getContext().sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // No binder is offered, so the service does its work only through the listener registered
        // in onCreate.
        return null;
    }
}
