/*
 * Sends chat and robot messages to the server as JSON POST requests and reports each outcome to a
 * listener. For plain messages, sendMessage picks the robot or chat URL, turns the content into a
 * request body with getPostjson, adds shared fields with getPublicContent and posts it with a
 * LIVResponse. For media messages, sendMediaMessage uploads the file first. LIVMediaResponse then
 * gets the returned mediaId, builds the request itself and posts it. Videos need two uploads, the
 * thumbnail and then the video. Every outcome sets the LIVMessage status to done or failed before
 * the listener is called.
 */
package com.lornetec.live800lib.live800sdk.sender;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lornetec.live800lib.live800sdk.config.LIVConstant;
import com.lornetec.live800lib.live800sdk.data.LIVChaterData;
import com.lornetec.live800lib.live800sdk.db.bean.LIVMessage;
import com.lornetec.live800lib.live800sdk.db.dao.LIVDataForDB;
import com.lornetec.live800lib.live800sdk.error.LIVError;
import com.lornetec.live800lib.live800sdk.listener.LIVSendMediaMessageListener;
import com.lornetec.live800lib.live800sdk.listener.LIVSendMessageListener;
import com.lornetec.live800lib.live800sdk.listener.LIVUpFileListener;
import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatBeginMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatEndMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatEvaluateMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatImageMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatLocationMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatStatusMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatTextMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatVideoMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatVoiceMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVchatFileMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotBeginMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotEndMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotEvaluateMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotSwitchToOperatorMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotTextMessage;
import com.lornetec.live800lib.live800sdk.msghandler.MessageQueue;
import com.lornetec.live800lib.live800sdk.msghandler.MsgHandler;
import com.lornetec.live800lib.live800sdk.network.LIVHttpDeal;
import com.lornetec.live800lib.live800sdk.request.LIVChatBeginRequest;
import com.lornetec.live800lib.live800sdk.request.LIVChatEndRequest;
import com.lornetec.live800lib.live800sdk.request.LIVChatEvaluateRequest;
import com.lornetec.live800lib.live800sdk.request.LIVChatFileRequest;
import com.lornetec.live800lib.live800sdk.request.LIVChatImageRequest;
import com.lornetec.live800lib.live800sdk.request.LIVChatLocationRequest;
import com.lornetec.live800lib.live800sdk.request.LIVChatTextRequest;
import com.lornetec.live800lib.live800sdk.request.LIVChatVideoRequest;
import com.lornetec.live800lib.live800sdk.request.LIVChatVoiceRequest;
import com.lornetec.live800lib.live800sdk.request.LIVChatrStatusRequest;
import com.lornetec.live800lib.live800sdk.request.LIVRequest;
import com.lornetec.live800lib.live800sdk.request.LIVRobotBeginRequest;
import com.lornetec.live800lib.live800sdk.request.LIVRobotEndRequest;
import com.lornetec.live800lib.live800sdk.request.LIVRobotEvaluateReuqest;
import com.lornetec.live800lib.live800sdk.request.LIVRobotSwitchToOperatorRequest;
import com.lornetec.live800lib.live800sdk.request.LIVRobotTextRequest;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton sender. All its methods and both inner callback classes share the one Gson instance
 * held here.
 */
@NBSInstrumented
public class LIVSender {

    /**
     * Created once in the private constructor and reused for every request body, including those
     * built inside LIVMediaResponse.
     */
    private Gson gson = null;

    private LIVSender() {
        gson = new Gson();
    }

    /**
     * Holder idiom: INSTANCE is built when InstanceHolder is first loaded, which happens on the
     * first call here, and class initialisation makes that creation happen once.
     */
    public static LIVSender getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final LIVSender INSTANCE = new LIVSender();
    }


    /**
     * 发送消息（可以是文字消息，Begin 消息，Status消息等）
     *
     * @param message                   需要发送的消息体
     * @param sendMessageCallbackMethod 消息体回调函数
     */
    public void sendMessage(LIVMessage message, LIVSendMessageListener sendMessageCallbackMethod) {
        //info 数据为空时回调错误并返回
        if (LIVChaterData.getInstance().getInfo() == null) {
            // When LIVChaterData has no info, the listener gets an error right away and no request
            // is made.
            sendMessageCallbackMethod.onSendMessageError(message, new LIVError("19995", "调用了不正确的方法"));
            return;
        }
        // With no connect response the token stays empty, so the URL ends in "?token=" with no
        // value.
        String token = "";
        if (LIVChaterData.getInstance().getLIVConnectResponse() != null) {
            token = LIVChaterData.getInstance().getLIVConnectResponse().getContent().getToken();
        }
        // The log shows only whether a token exists and masks its value.
        Log.d("TAG", "Begin消息中的token" + (TextUtils.isEmpty(token) ? "" : "***"));

        LIVMessageContent messageContent = message.getMessageContent();
        String url;
        // Robot content goes to the robot endpoint and all other content goes to the chat
        // endpoint. The same choice is repeated in LIVMediaResponse.onSendMessageSuccess.
        if (messageContent instanceof LIVRobotMessage) {
            url = LIVConstant.LIV_SENDMSG_TO_ROBOT_URL + "?token=" + token;
        } else {
            url = LIVConstant.getLivSendmsgToChatUrl() + "?token=" + token;
        }
        //获取实际的消息json内容，除去token和公共json
        String postJson = getPostjson(messageContent, sendMessageCallbackMethod);
        // getPostjson returns null for content types it does not map, such as image or voice
        // messages, and TextUtils.isEmpty treats null as empty. Those messages get an error here
        // instead of being posted.
        if (TextUtils.isEmpty(postJson)) {
            sendMessageCallbackMethod.onSendMessageError(message, new LIVError("19995", "调用了不正确的方法"));
            return;
        }
        // A single LIVResponse acts as both the success and the error listener for the POST.
        LIVResponse response = new LIVResponse(message, sendMessageCallbackMethod);
        try {
            // The serialized request is parsed back into a JSONObject so the shared fields can be
            // added before posting.
            JSONObject jsonObject = getPublicContent(NBSJSONObjectInstrumentation.init(postJson));
            LIVHttpDeal.getInstance().httpPost(url, jsonObject, response, response);
        } catch (JSONException e) {
        }
    }


    /**
     * 发送多媒体消息，先上传文件获取 mediaId，再发送消息
     * @param message 消息文件，包含有文件的路径
     * @param listener 监听器
     */
    public void sendMediaMessage(LIVMessage message, LIVSendMediaMessageListener listener) {
        //info 数据为空时回调错误并返回
        if (LIVChaterData.getInstance().getInfo() == null) {
            // Same precondition as sendMessage: without chatter info nothing is uploaded.
            listener.onSendMessageError(message, new LIVError("19995", "调用了不正确的方法"));
            return;
        }
        LIVMessageContent messageContent = message.getMessageContent();
        String filePath = null;
        String fileFormat = null;
        // Each media type maps to an upload format tag. For a video, the thumbnail is uploaded
        // first under "thumb", and the video itself follows later in LIVMediaResponse.
        if (messageContent instanceof LIVChatImageMessage) {
            filePath = ((LIVChatImageMessage) messageContent).getFilePath();
            fileFormat = "image";
        } else if (messageContent instanceof LIVChatVoiceMessage) {
            filePath = ((LIVChatVoiceMessage) messageContent).getFilePath();
            fileFormat = "voice";
        } else if (messageContent instanceof LIVchatFileMessage) {
            filePath = ((LIVchatFileMessage) messageContent).getFilePath();
            fileFormat = "file";
        } else if (messageContent instanceof  LIVChatVideoMessage) {
            filePath = ((LIVChatVideoMessage) messageContent).getThumbnailPath();
            fileFormat = "thumb";
        } else {
            // Content that is not image, voice, file or video is rejected without uploading.
            listener.onSendMessageError(message, new LIVError("19995", "调用了不正确的方法"));
            return;
        }
        // The upload runs asynchronously. The new LIVMediaResponse receives the mediaId, upload
        // progress or an upload error.
        LIVHttpDeal.uploadFile(messageContent, filePath, fileFormat, new LIVMediaResponse(listener, message));
    }




    /**
     * 获取公共Json消息体（除了真实的消息）
     *
     * @param jsonObject 实际消息体
     */
    private JSONObject getPublicContent(JSONObject jsonObject) {
        // Adds the shared fields to the given object in place and returns that same object. Any
        // keys with these names in the request body are overwritten.
        String serviceId = LIVConstant.APPKEY;
        String userId = LIVDataForDB.getInstance().getUserInfoBean().getUserAccount();
        String deviceToken = LIVChaterData.getInstance().getDeviceToken();
        // msgTime holds the current time in epoch milliseconds as a decimal string.
        String postTime = Long.toString(System.currentTimeMillis());
        try {
            jsonObject.put("channelType", "sdkchat");
            jsonObject.put("serviceAccount", serviceId);
            jsonObject.put("userAccount", userId);
            jsonObject.put("mobileOsName", "android");
            jsonObject.put("deviceToken", deviceToken);
            jsonObject.put("msgTime", postTime);
        } catch (JSONException e) {
            // On a JSONException the trace is printed and the object is returned with whatever
            // fields were added before the failure.
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * 获取实际的发送消息的 JSON 字符串
     */
    private String getPostjson(LIVMessageContent messageContent, LIVSendMessageListener sendMessageCallbackMethod) {
        // Builds the request object that matches the runtime type of the content and serializes it
        // with Gson. Any type not listed returns null, which callers treat as an error.
        LIVRequest liveRequest = null;
        if (messageContent instanceof LIVRobotBeginMessage) {
            liveRequest = new LIVRobotBeginRequest();
        } else if (messageContent instanceof LIVRobotTextMessage) {
            liveRequest = new LIVRobotTextRequest(((LIVRobotTextMessage) messageContent).getContent());
        } else if (messageContent instanceof LIVRobotEndMessage) {
            liveRequest = new LIVRobotEndRequest();
        } else if (messageContent instanceof LIVRobotEvaluateMessage) {
            String question = ((LIVRobotEvaluateMessage) messageContent).getQuestion();
            String id = ((LIVRobotEvaluateMessage) messageContent).getId();
            String value = ((LIVRobotEvaluateMessage) messageContent).getValue();
            String content = ((LIVRobotEvaluateMessage) messageContent).getContent();
            // The evaluate constructor takes question, id and value. The free-text content is set
            // afterwards on the nested evaluate object.
            liveRequest = new LIVRobotEvaluateReuqest(question, id, value);
            ((LIVRobotEvaluateReuqest) liveRequest).getEvaluate().setContent(content);
        } else if (messageContent instanceof LIVRobotSwitchToOperatorMessage) {
            liveRequest = new LIVRobotSwitchToOperatorRequest();
        } else if (messageContent instanceof LIVChatBeginMessage) {
            //根据路由信息和地区信息构造会话开始请求
            String operatorId = ((LIVChatBeginMessage) messageContent).getOperatorId();
            String skillId = ((LIVChatBeginMessage) messageContent).getSkillId();
            String prplType = ((LIVChatBeginMessage) messageContent).getPrplType();
            String province = ((LIVChatBeginMessage) messageContent).getProvince();
            String area = ((LIVChatBeginMessage) messageContent).getArea();
            String city = ((LIVChatBeginMessage) messageContent).getCity();

            // Operator and skill ids go into the routing info, area, city and province go into the
            // request info, and prplType is set directly on the request.
            liveRequest = new LIVChatBeginRequest();
            ((LIVChatBeginRequest) liveRequest).getRoutingInfo().setOperatorId(operatorId);
            ((LIVChatBeginRequest) liveRequest).getRoutingInfo().setSkillId(skillId);
            ((LIVChatBeginRequest) liveRequest).setPrplType(prplType);
            ((LIVChatBeginRequest) liveRequest).getRequestInfo().setArea(area);
            ((LIVChatBeginRequest) liveRequest).getRequestInfo().setCity(city);
            ((LIVChatBeginRequest) liveRequest).getRequestInfo().setProvince(province);
        } else if (messageContent instanceof LIVChatEndMessage) {
            liveRequest = new LIVChatEndRequest();
        } else if (messageContent instanceof LIVChatLocationMessage) {
            //有 locationUrl 且没有 label 时只发送 URL，否则发送经纬度、缩放级别和标签
            if (((LIVChatLocationMessage) messageContent).getLocationUrl() != null && ((LIVChatLocationMessage) messageContent).getLabel() == null) {
                liveRequest = new LIVChatLocationRequest(((LIVChatLocationMessage) messageContent).getLocationUrl());
            } else {
                String xInformation = Double.toString(((LIVChatLocationMessage) messageContent).getLocationX());
                String yInformation = Double.toString(((LIVChatLocationMessage) messageContent).getLocationY());
                String scale = Integer.toString(((LIVChatLocationMessage) messageContent).getScale());
                String label = ((LIVChatLocationMessage) messageContent).getLabel();
                liveRequest = new LIVChatLocationRequest(xInformation, yInformation, scale, label);
                ((LIVChatLocationRequest) liveRequest).setLocationUrl(((LIVChatLocationMessage) messageContent).getLocationUrl());
            }
        } else if (messageContent instanceof LIVChatStatusMessage) {
            liveRequest = new LIVChatrStatusRequest();
        } else if (messageContent instanceof LIVChatEvaluateMessage) {
            String msg_id = ((LIVChatEvaluateMessage) messageContent).getMsgId();
            String value = ((LIVChatEvaluateMessage) messageContent).getValue();
            String content = ((LIVChatEvaluateMessage) messageContent).getContent();
            // The secondary evaluation value is passed through a setter instead of the
            // constructor.
            liveRequest = new LIVChatEvaluateRequest(msg_id, value, content);
            ((LIVChatEvaluateRequest) liveRequest).setSecondValue(((LIVChatEvaluateMessage) messageContent).getSecondValue());
        } else if (messageContent instanceof LIVChatTextMessage) {
            String content = ((LIVChatTextMessage) messageContent).getContent();
            liveRequest = new LIVChatTextRequest(content);
        } else {
            // Media content (image, voice, file, video) falls here because it is sent through
            // sendMediaMessage.
            return null;
        }
        // Serializes through the NBS instrumentation wrapper, which is given the same Gson
        // instance.
        if (gson instanceof Gson) {
            return NBSGsonInstrumentation.toJson(gson, liveRequest);
        } else {
            return gson.toJson(liveRequest);
        }
    }






    /**
     * Callback for a single non-media send. It keeps the message and its content so it can route
     * the server reply and update the message status.
     */
    class LIVResponse implements Response.ErrorListener, Response.Listener<JSONObject> {

        private LIVMessageContent messageContent = null;

        private LIVSendMessageListener listener = null;

        private LIVMessage message = null;

        public LIVResponse(LIVMessage message, LIVSendMessageListener listener) {
            this.message = message;
            this.messageContent = message.getMessageContent();
            this.listener = listener;
        }


        @Override
        public void onResponse(JSONObject jsonObject) {
            // optString defaults to an empty string, so a reply without a code field is handled as
            // a failure carrying an empty code.
            String code = jsonObject.optString("code", "");
            String msg = jsonObject.optString("msg", "");
            if (code.equals("0")) {


                //发送成功后，交给对应的消息处理器处理服务器返回的内容
                MsgHandler msgHandler = MessageQueue.getMsgRobotHandler(messageContent);
                // The handler is looked up from the content type. If there is none, the reply body
                // is not processed, but success is still reported.
                if (msgHandler != null) {
                    msgHandler.createMessage(jsonObject);
                }
                // The status is set before the listener runs, so the listener sees the final
                // state.
                message.setSendOrReceivedStatus(LIVMessage.STATUS_DONE);
                listener.onSendMessageSuccess(message);

            } else {
                // The server's own code and msg are passed to the listener unchanged.
                LIVError error = new LIVError(code, msg);
                message.setSendOrReceivedStatus(LIVMessage.STATUS_FAILED);
                listener.onSendMessageError(message, error);
                Log.d("TAG", "连接失败：错误码__" + code + "错误描述__" + msg);
            }
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // Every network-level failure is reported with the same code and message, and the
            // VolleyError details are not forwarded.
            LIVError error = new LIVError("19999", "网络请求失败");
            message.setSendOrReceivedStatus(LIVMessage.STATUS_FAILED);
            listener.onSendMessageError(message, error);
        }
    }


    /**
     * Callback for a media send. It acts first as the upload listener, receiving the mediaId,
     * progress or an error, and then as the listener for the HTTP POST it starts itself.
     */
    @NBSInstrumented
    class LIVMediaResponse implements Response.ErrorListener, Response.Listener<JSONObject>, LIVUpFileListener {

        private LIVSendMediaMessageListener listener = null;

        private LIVMessage message = null;

        private LIVMessageContent content = null;

        public LIVMediaResponse(LIVSendMediaMessageListener listener, LIVMessage message) {
            this.listener = listener;
            this.message = message;
            this.content = message.getMessageContent();
        }

        @Override
        public void onSendMessageSuccess(String mediaId) {
            // The token is read directly from the connect response here, with no empty default as
            // in sendMessage.
            String token = LIVChaterData.getInstance().getLIVConnectResponse().getContent().getToken();
            String url;

            //媒体消息的请求需要上传后得到的 mediaId 才能构造
            LIVRequest request = null;
            // Same robot-or-chat URL choice as sendMessage.
            if (content instanceof LIVRobotMessage) {
                url = LIVConstant.LIV_SENDMSG_TO_ROBOT_URL + "?token=" + token;
            } else {
                url = LIVConstant.getLivSendmsgToChatUrl() + "?token=" + token;
            }
            if (this.content instanceof LIVChatImageMessage) {
                ((LIVChatImageMessage) content).setMediaId(mediaId);
                // The image mediaId is also stored on the content, so the message keeps the server
                // id.
                request = new LIVChatImageRequest(mediaId);
            } else if (this.content instanceof LIVChatVoiceMessage) {
                int duration = ((LIVChatVoiceMessage) content).getDuration();
                // The voice request always declares the "amr" format, whatever the file is.
                request = new LIVChatVoiceRequest(mediaId, duration);
                ((LIVChatVoiceRequest) request).setFormat("amr");
            } else if (this.content instanceof LIVChatVideoMessage) {

                //先上传缩略图，得到缩略图的 mediaId 后再上传视频文件
                if (TextUtils.isEmpty(((LIVChatVideoMessage) content).getThumbMediaId())) {
                    ((LIVChatVideoMessage) content).setThumbMediaId(mediaId);
                    // Video flow, traced: the thumbnail upload returns "A", the thumb id is empty,
                    // so it is set to "A". The video file is then uploaded with a new callback,
                    // and this call returns without posting anything.
                    LIVHttpDeal.uploadFile(this.content, ((LIVChatVideoMessage) content).getFilePath(), "video", new LIVMediaResponse(this.listener, this.message));
                    return;
                }
                // On the second callback the video upload returns "B", which becomes mediaId. The
                // request then carries media id "B", thumb id "A" and the duration. If both ids
                // are already set, request stays null.
                if (TextUtils.isEmpty(((LIVChatVideoMessage) content).getMediaId())) {
                    ((LIVChatVideoMessage) content).setMediaId(mediaId);
                    request = new LIVChatVideoRequest();
                    ((LIVChatVideoRequest) request).setMediaId(((LIVChatVideoMessage) content).getMediaId());
                    ((LIVChatVideoRequest) request).setThumbMediaId(((LIVChatVideoMessage) content).getThumbMediaId());
                    ((LIVChatVideoRequest) request).setDuration(((LIVChatVideoMessage) content).getDuration());
                }

            } else if (this.content instanceof LIVchatFileMessage) {
                // The file request carries the mediaId and the original file name.
                request = new LIVChatFileRequest(mediaId, ((LIVchatFileMessage) content).getFileName());
            }
            // request is null for content types not handled above, or for a video whose ids were
            // both already set. Either case is reported as an error instead of being posted.
            if (request == null) {
                onSendMessageError(new LIVError("19995", "调用了不正确的方法"));
                return;
            }
            String postJson = null;
            if (gson instanceof Gson) {
                postJson = NBSGsonInstrumentation.toJson(gson, request);
            } else {
                postJson = gson.toJson(request);
            }

            // The common fields are added exactly as in sendMessage, and this object then listens
            // for the POST result.
            try {
                JSONObject jsonObject = getPublicContent(NBSJSONObjectInstrumentation.init(postJson));
                LIVHttpDeal.getInstance().httpPost(url, jsonObject, this, this);
            } catch (JSONException e) {
                // If the serialized body cannot be parsed, the message is marked failed through
                // onSendMessageError.
                onSendMessageError(new LIVError("19998", "消息格式错误"));
            }
        }

        @Override
        public void onSendMessageError(LIVError error) {
            // Used for upload failures and for local build failures, and marks the message failed
            // before notifying.
            message.setSendOrReceivedStatus(LIVMessage.STATUS_FAILED);
            listener.onSendMessageError(message, error);
        }

        @Override
        public void onSendMessageProgress(int progress) {
            // Upload progress is stored on the message and also forwarded to the listener.
            message.setProgress(progress);
            listener.onSendMessageProgress(message, progress);
        }

        @Override
        public void onResponse(JSONObject response) {
            String code = response.optString("code", "");
            String msg = response.optString("msg", "");
            if (code.equals("0")) {
                // On a success code, progress is forced to 100 and reported before the success
                // callback, so the listener sees a finished upload.
                message.setProgress(100);
                listener.onSendMessageProgress(message, 100);
                message.setSendOrReceivedStatus(LIVMessage.STATUS_DONE);
                listener.onSendMessageSuccess(message);
            } else {
                LIVError error = new LIVError(code, msg);
                message.setSendOrReceivedStatus(LIVMessage.STATUS_FAILED);
                listener.onSendMessageError(message, error);
                // Logs the server code and message for a failed send.
                Log.d("TAG", "连接失败：错误码__" + code + "错误描述__" + msg);
            }
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // As in LIVResponse, any network failure is reported with the same code and message.
            LIVError error = new LIVError("19999", "网络请求失败");
            message.setSendOrReceivedStatus(LIVMessage.STATUS_FAILED);
            listener.onSendMessageError(message, error);
        }
    }


}
