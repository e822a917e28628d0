/*
 * Runs the chat screen from onCreate to onDestroy. On creation it readies the SDK, registers
 * chatReceiver, starts ChatService, binds LIVReceiverService, replays stored messages and
 * connects. Polling starts only once both the binder and a successful connect are in, whichever
 * comes last. Outgoing messages are saved, drawn and then sent, and each status change from the
 * send listener is saved again and redrawn through the rows map. onDestroy undoes these setup
 * steps.
 */
package com.lornetec.live800lib.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lornetec.live800lib.live800sdk.config.LIVConstant;
import com.lornetec.live800lib.live800sdk.data.LIVChaterData;
import com.lornetec.live800lib.live800sdk.db.bean.LIVMessage;
import com.lornetec.live800lib.live800sdk.db.dao.LIVDataForDB;
import com.lornetec.live800lib.live800sdk.db.dao.LIVDataManager;
import com.lornetec.live800lib.live800sdk.error.LIVError;
import com.lornetec.live800lib.live800sdk.listener.LIVConnectListener;
import com.lornetec.live800lib.live800sdk.listener.LIVReceiverServiceListener;
import com.lornetec.live800lib.live800sdk.listener.LIVSendMediaMessageListener;
import com.lornetec.live800lib.live800sdk.manager.LIVManager;
import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatBeginMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatEvaluateMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatImageMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatLocationMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatSystemMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatTextMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatVideoMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatVoiceMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVchatFileMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotTextMessage;
import com.lornetec.live800lib.live800sdk.receiver.LIVReceiverService;
import com.lornetec.live800lib.live800sdk.sender.LIVSender;
import com.lornetec.live800lib.live800sdk.util.DensityUtil;
import com.lornetec.live800lib.live800sdk.util.ThumbnailUtils;
import com.lornetec.live800lib.ui.entily.ThumbnailInfo;
import com.lornetec.live800lib.ui.service.ChatService;
import com.lornetec.live800lib.ui.view.bubbleLayout.ImageMessageLayout;
import com.lornetec.live800lib.ui.view.bubbleLayout.LocoptionMessageLayout;
import com.lornetec.live800lib.ui.view.bubbleLayout.MediaMessageLayout;
import com.lornetec.live800lib.util.permission.LIVPermissions;
import com.lornetec.live800lib.util.permission.RequestPermissionsCallback;
import com.quavitec.read.a03.R;
import com.valvonex.live800.Live800Helper;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The customer-service chat. Needs LIVManager.init and Live800Helper.init done (AppInitializer).
 * It connects the chater given by the extras (userAccount, userName; a device id when there is
 * none), begins the chat, polls for replies through LIVReceiverService, gets them from ChatService
 * as broadcasts of ACTION, and sends texts and pictures (picked in ShowPhotoActivity or taken
 * with the camera). The chat's end, told by the server, closes the screen.
 */
public class LIVChatActivity extends Activity {

    /**
     * Action of the broadcasts that chatReceiver listens to; each one carries an extra type that
     * picks what happens.
     */
    public static final String ACTION = "com.live800.demo.avtivity.LIVChatActivity";
    public static final String EXTRA_USER_ACCOUNT = "userAccount";
    public static final String EXTRA_USER_NAME = "userName";
    /**
     * Delay in milliseconds handed to statrtTimerTask; it is package-private, so other classes in
     * this package can read it.
     */
    static final long POLL_DELAY = 2000L;
    /**
     * Request codes that tell onActivityResult whether the gallery picker or the camera returned.
     */
    private static final int REQUEST_PHOTO = 1;
    private static final int REQUEST_CAMERA = 2;

    private final Gson gson = new Gson();
    /**
     * Maps each shown message to its row view, so a status change redraws only that row. A send
     * callback finds its row only when it passes a LIVMessage that matches, as a HashMap key, the
     * one given to addRow.
     */
    private final Map<LIVMessage, View> rows = new HashMap<>();
    private LinearLayout list;
    private ScrollView scroll;
    private EditText input;
    private TextView state;
    /**
     * Binder of LIVReceiverService; null until the service connects, and null again after it
     * disconnects.
     */
    private LIVReceiverServiceListener receiver;
    /**
     * True only after onConnectSuccess; startPolling checks it together with receiver.
     */
    private boolean connected;
    /**
     * Result of bindService, so onDestroy unbinds only a bind that was accepted.
     */
    private boolean bound;
    /**
     * Set by takePicture and read in onActivityResult, which sends a camera picture only when this
     * is non-null.
     */
    private File cameraFile;

    /**
     * A show_message broadcast carries a LIVMessage as JSON in the extra message. A close_chat
     * broadcast shows a toast and finishes the screen, and an evaluate_chat broadcast adds a local
     * invite row. Any other type is ignored.
     */
    private final BroadcastReceiver chatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            if ("show_message".equals(type)) {
                addRow(gson.fromJson(intent.getStringExtra("message"), LIVMessage.class));
            } else if ("close_chat".equals(type)) {
                Toast.makeText(LIVChatActivity.this, R.string.liv_chat_closed, Toast.LENGTH_SHORT).show();
                finish();
            } else if ("evaluate_chat".equals(type)) {
                // The invite row is only drawn here and is not saved, unlike the messages this
                // screen sends.
                addRow(new LIVMessage(LIVChaterData.getInstance().getTime(), false,
                        new LIVChatSystemMessage(getString(R.string.liv_evaluate_invite)), "LIVChatSystemMessage"));
            }
        }
    };

    /**
     * Either this callback or onConnectSuccess may come first, so both call startPolling, and the
     * later of the two starts the timer.
     */
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // A binder of another type leaves receiver null, so polling never starts.
            if (binder instanceof LIVReceiverServiceListener) {
                receiver = (LIVReceiverServiceListener) binder;
                startPolling();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            receiver = null;
        }
    };

    /** Ends every send, text or picture: the row shows sending (with progress), sent or failed. */
    private final LIVSendMediaMessageListener sendListener = new LIVSendMediaMessageListener() {
        // No status is set here; whatever status the message already carries is saved and redrawn.
        @Override
        public void onSendMessageSuccess(LIVMessage message) {
            update(message);
        }

        @Override
        public void onSendMessageError(LIVMessage message, LIVError error) {
            // Failure is marked here, before saving, so both the stored copy and the row show it.
            message.setSendOrReceivedStatus(LIVMessage.STATUS_FAILED);
            update(message);
        }

        @Override
        public void onSendMessageProgress(LIVMessage message, int progress) {
            // Redraws only; showStatus takes the shown progress from message.getProgress().
            update(message);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The LIVHttpDeal queue and the message saving read LIVChaterData's context, so the SDK
        // must be set up before anything below connects or sends.
        if (LIVChaterData.getInstance().getContext() == null) {
            // Opened before AppInitializer set the SDK up: set it up the same way from the app's settings.
            Live800Helper.init(getApplication(), getString(R.string.liv_server_url), getString(R.string.liv_app_key),
                    getPackageName() + ".fileprovider");
        }
        setContentView(R.layout.liv_activity_chat);
        list = findViewById(R.id.liv_message_list);
        scroll = findViewById(R.id.liv_scroll);
        input = findViewById(R.id.liv_input);
        state = findViewById(R.id.liv_state);
        findViewById(R.id.liv_back).setOnClickListener(v -> finish());
        findViewById(R.id.liv_send).setOnClickListener(v -> sendText());
        // A denied permission only shows a toast; the picker or camera opens only after a grant.
        findViewById(R.id.liv_photo).setOnClickListener(v -> withPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                () -> startActivityForResult(new Intent(this, ShowPhotoActivity.class), REQUEST_PHOTO)));
        findViewById(R.id.liv_camera).setOnClickListener(v -> withPermission(Manifest.permission.CAMERA, this::takePicture));

        // Registered before ChatService starts, so broadcasts it sends from then on reach this
        // screen.
        registerReceiver(chatReceiver, new IntentFilter(ACTION));
        startService(new Intent(this, ChatService.class));
        // BIND_AUTO_CREATE creates the service if needed; onServiceConnected arrives later on the
        // main thread, after onCreate returns.
        bound = bindService(new Intent(this, LIVReceiverService.class), connection, Context.BIND_AUTO_CREATE);
        // Stored history is drawn before connecting, each row with its saved status.
        for (LIVMessage message : LIVDataForDB.getInstance().getMessages()) {
            addRow(message);
        }
        connect();
    }

    private void connect() {
        // Without an account extra the device token is used, and without a name the account is
        // used; with no extras at all, both are the device token.
        String account = getIntent().getStringExtra(EXTRA_USER_ACCOUNT);
        if (TextUtils.isEmpty(account)) {
            account = LIVChaterData.getInstance().getDeviceToken();
        }
        String name = getIntent().getStringExtra(EXTRA_USER_NAME);
        state.setText(R.string.liv_connecting);
        LIVManager.getInstance().connect(account, TextUtils.isEmpty(name) ? account : name, new LIVConnectListener() {
            @Override
            public void onConnectSuccess() {
                // A reply that arrives after the screen began finishing changes nothing and begins
                // no chat.
                if (isFinishing()) return;
                connected = true;
                state.setText(R.string.liv_connected);
                // The chatBegin message is sent with its own listener and is neither saved nor
                // drawn; only its failure shows, in the state line.
                LIVMessage begin = new LIVMessage(LIVChaterData.getInstance().getTime(), true,
                        new LIVChatBeginMessage(null, null), "LIVChatBeginMessage");
                LIVSender.getInstance().sendMessage(begin, sendListenerOfBegin);
                startPolling();
            }

            @Override
            public void onConnectError(LIVError error) {
                state.setText(getString(R.string.liv_connect_failed, error.getMsg()));
            }
        });
    }

    /**
     * Listener for the begin message alone: success and progress are ignored, and a failure reuses
     * the connect-failed text.
     */
    private final LIVSendMediaMessageListener sendListenerOfBegin = new LIVSendMediaMessageListener() {
        @Override
        public void onSendMessageSuccess(LIVMessage message) {
        }

        @Override
        public void onSendMessageError(LIVMessage message, LIVError error) {
            state.setText(getString(R.string.liv_connect_failed, error.getMsg()));
        }

        @Override
        public void onSendMessageProgress(LIVMessage message, int progress) {
        }
    };

    /**
     * Needs both the connect and the binder. It is called from each callback and starts the timer
     * on the second call, for example binder first and then connect success.
     */
    private void startPolling() {
        if (connected && receiver != null) {
            receiver.statrtTimerTask(POLL_DELAY);
        }
    }

    private void sendText() {
        // Trimmed, so a message of only spaces is dropped, and the field then keeps its spaces.
        String text = input.getText().toString().trim();
        if (text.isEmpty()) return;
        input.setText("");
        LIVMessage message = new LIVMessage(LIVChaterData.getInstance().getTime(), true,
                new LIVChatTextMessage(text), "LIVChatTextMessage");
        // Saved and drawn before sending, so the row exists for sendListener to update, and the
        // message stays in history even if sending fails.
        LIVDataManager.saveMessage(this, message);
        addRow(message);
        LIVSender.getInstance().sendMessage(message, sendListener);
    }

    /**
     * Same order as sendText, but sent through sendMediaMessage; the picture bubble shows its
     * progress while the status is sending.
     */
    private void sendImage(String path, int width, int height) {
        LIVMessage message = new LIVMessage(LIVChaterData.getInstance().getTime(), true,
                new LIVChatImageMessage(path, width, height), "LIVChatImageMessage");
        LIVDataManager.saveMessage(this, message);
        addRow(message);
        LIVSender.getInstance().sendMediaMessage(message, sendListener);
    }

    private void withPermission(String permission, final Runnable then) {
        LIVPermissions.with(this).permission(permission).request(new RequestPermissionsCallback() {
            @Override
            public void hasPermission(List<String> granted, boolean isAll) {
                // Runs the action when the callback reports a grant; only one permission is asked
                // for here, so a grant means that one.
                then.run();
            }

            @Override
            public void noPermission(List<String> denied, List<String> quickDenied, boolean hasAlwaysDeniedPermission) {
                Toast.makeText(LIVChatActivity.this, R.string.liv_no_permission, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void takePicture() {
        // The photo goes in the app's own pictures folder under a time-stamped name. The
        // FileProvider URI, with write permission granted, lets the camera app write to it.
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        cameraFile = new File(dir, "liv_camera_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(this, LIVConstant.FILE_PROVIDER_AUTHORITY, cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // With no app able to take the picture, only a toast shows.
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, R.string.liv_no_camera, Toast.LENGTH_SHORT).show();
            return;
        }
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's result counts only with result code 2 and data. Its extra SendPhotoManager
        // holds a JSON list of ThumbnailInfo, and each entry is sent in order as its own image
        // message.
        if (requestCode == REQUEST_PHOTO && resultCode == 2 && data != null) {
            List<ThumbnailInfo> picked = gson.fromJson(data.getStringExtra("SendPhotoManager"),
                    new TypeToken<List<ThumbnailInfo>>() {}.getType());
            for (ThumbnailInfo info : picked) {
                sendImage(info.getPath(), info.getWidth(), info.getHeight());
            }
        } else if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && cameraFile != null) {
            // The camera photo is shrunk to half the screen on each side before sending; on a
            // 1080x1920 screen the limits are 540x960, so a 4000x3000 photo becomes 540x405. A
            // null result, such as for an unreadable file, sends nothing.
            ThumbnailInfo info = ThumbnailUtils.getThumbnailInfo(cameraFile.getPath(),
                    DensityUtil.getScreenWidth(this) / 2, DensityUtil.getScreenHight(this) / 2, this);
            if (info != null) {
                sendImage(info.getPath(), info.getWidth(), info.getHeight());
            }
        }
    }

    /**
     * Saves every status change, then redraws the row if this message has one on screen.
     */
    private void update(LIVMessage message) {
        LIVDataManager.saveMessage(this, message);
        View row = rows.get(message);
        if (row != null) {
            showStatus(message, row);
        }
    }

    private void addRow(LIVMessage message) {
        LIVMessageContent content = message.getMessageContent();
        View row = getLayoutInflater().inflate(R.layout.liv_chat_item, list, false);
        LinearLayout line = row.findViewById(R.id.liv_item_line);
        FrameLayout bubble = row.findViewById(R.id.liv_item_bubble);
        // System messages sit centered whatever their direction; other messages go to the end when
        // sent and to the start when received.
        line.setGravity(content instanceof LIVChatSystemMessage ? Gravity.CENTER_HORIZONTAL
                : message.isSend() ? Gravity.END : Gravity.START);
        // The image bubble's longer side is capped at two fifths of the screen width. On a
        // 1080-wide screen side is 432, so a 540x405 picture scales by 0.8 to 432x324, and smaller
        // pictures keep their size.
        int side = DensityUtil.getScreenWidth(this) * 2 / 5;
        if (content instanceof LIVChatImageMessage) {
            LIVChatImageMessage image = (LIVChatImageMessage) content;
            ImageMessageLayout layout = new ImageMessageLayout(this);
            // Math.max(1, ...) keeps an image with zero size from dividing by zero.
            float scale = Math.min(1f, side / (float) Math.max(1, Math.max(image.getWidth(), image.getHeight())));
            layout.setThumbnSize(Math.round(image.getWidth() * scale), Math.round(image.getHeight() * scale));
            layout.setBitmap(image.getFilePath());
            bubble.addView(layout);
        } else if (content instanceof LIVChatVideoMessage) {
            LIVChatVideoMessage video = (LIVChatVideoMessage) content;
            MediaMessageLayout layout = new MediaMessageLayout(this);
            // Video bubbles always use a fixed 120x90 thumbnail, whatever the video's size.
            layout.setThumbnSize(120, 90);
            layout.setBitmap(video.getThumbnailPath(), video.getFilePath());
            bubble.addView(layout);
        } else if (content instanceof LIVChatLocationMessage && ((LIVChatLocationMessage) content).getFilePath() != null) {
            LocoptionMessageLayout layout = new LocoptionMessageLayout(this);
            layout.setThumbnSize(side, side * 3 / 4);
            layout.setBitmap(((LIVChatLocationMessage) content).getFilePath(), (LIVChatLocationMessage) content);
            bubble.addView(layout);
        } else {
            TextView text = new TextView(this);
            text.setText(describe(content));
            // Text bubbles wrap at seven tenths of the screen width.
            text.setMaxWidth(DensityUtil.getScreenWidth(this) * 7 / 10);
            // System text is small and gray with no bubble; other text gets padding, a color, and
            // the send or receive bubble background.
            if (content instanceof LIVChatSystemMessage) {
                text.setTextColor(getResources().getColor(R.color.liv_text_gray));
                text.setTextSize(12);
            } else {
                int pad = DensityUtil.dip2px(this, 10);
                text.setPadding(pad, pad, pad, pad);
                text.setTextColor(message.isSend() ? 0xFFFFFFFF : 0xFF333333);
                text.setBackgroundResource(message.isSend() ? R.drawable.liv_bubble_send : R.drawable.liv_bubble_receive);
            }
            bubble.addView(text);
        }
        // Kept in rows so that later send callbacks can redraw this row's status.
        rows.put(message, row);
        showStatus(message, row);
        list.addView(row);
        // Posted so the scroll happens after the new row is laid out; scrolling at once would stop
        // short of it.
        scroll.post(() -> scroll.fullScroll(View.FOCUS_DOWN));
    }

    /**
     * Gives the text of a text, system or robot question content, else a formatted placeholder
     * string; any content type not listed shows the unsupported text.
     */
    private String describe(LIVMessageContent content) {
        if (content instanceof LIVChatTextMessage) return ((LIVChatTextMessage) content).getContent();
        if (content instanceof LIVChatSystemMessage) return ((LIVChatSystemMessage) content).getContent();
        if (content instanceof LIVRobotTextMessage) return ((LIVRobotTextMessage) content).getContent();
        if (content instanceof LIVChatVoiceMessage) {
            return getString(R.string.liv_voice, ((LIVChatVoiceMessage) content).getDuration());
        }
        if (content instanceof LIVchatFileMessage) {
            return getString(R.string.liv_file, ((LIVchatFileMessage) content).getFileName());
        }
        if (content instanceof LIVChatLocationMessage) {
            return getString(R.string.liv_location, ((LIVChatLocationMessage) content).getLabel());
        }
        if (content instanceof LIVChatEvaluateMessage) return getString(R.string.liv_evaluate_invite);
        return getString(R.string.liv_unsupported);
    }

    /** Sent rows show sending (and the upload progress on pictures), sent or failed. */
    private void showStatus(LIVMessage message, View row) {
        TextView status = row.findViewById(R.id.liv_item_status);
        int sent = message.getSendOrReceivedStatus();
        // Received rows hide the status line.
        status.setVisibility(message.isSend() ? View.VISIBLE : View.GONE);
        // Any status that is neither done nor failed reads as sending.
        status.setText(sent == LIVMessage.STATUS_DONE ? R.string.liv_sent
                : sent == LIVMessage.STATUS_FAILED ? R.string.liv_send_failed : R.string.liv_sending);
        // The bubble is the frame's first child, where addRow put it. Only image bubbles show
        // progress, and they stop it once the status leaves sending.
        View bubble = ((FrameLayout) row.findViewById(R.id.liv_item_bubble)).getChildAt(0);
        if (bubble instanceof ImageMessageLayout) {
            if (sent == LIVMessage.STATUS_SENDING) {
                ((ImageMessageLayout) bubble).showProgress(message.getProgress());
            } else {
                ((ImageMessageLayout) bubble).stopProgress();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops polling, unbinds, stops ChatService and unregisters the receiver before the
        // superclass call; receiver is null when the service never connected.
        if (receiver != null) {
            receiver.stopTimerTask();
        }
        if (bound) {
            unbindService(connection);
        }
        stopService(new Intent(this, ChatService.class));
        unregisterReceiver(chatReceiver);
        super.onDestroy();
    }
}
