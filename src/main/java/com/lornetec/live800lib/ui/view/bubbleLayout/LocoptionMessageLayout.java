/*
 * Chat bubble for a location message, shown as a map snapshot image. initView inflates the
 * location item layout by name through MResource and keeps the image, a percentage label and the
 * image frame, all private here. setBitmap loads the snapshot from a local file through the
 * ImageLoader singleton and shows a toast chosen by failure type. After a successful load, a tap
 * opens LocationActivity with the snapshot URI and the place fields read from the location
 * message. Frame sizing takes pixels as given, and the percentage label is shown or cleared on
 * request.
 */
package com.lornetec.live800lib.ui.view.bubbleLayout;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lornetec.live800lib.live800sdk.data.LIVChaterData;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatLocationMessage;
import com.lornetec.live800lib.ui.activity.LocationActivity;
import com.lornetec.live800lib.ui.view.RoundPhotomageView.RoundPhotomageView;
import com.lornetec.live800lib.util.MResource;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class LocoptionMessageLayout extends MessageLayout {
    private RoundPhotomageView imageView = null;
    private TextView progressTv = null;   //进度
    private FrameLayout imageFrame = null; //图片显示区域

    public LocoptionMessageLayout(Context c) {
        super(c);
        // Child views are looked up here, so every other method can assume they are set.
        initView();
    }

    @Override
    public void initView() {
        // attachToRoot true makes this layout the parent and the returned view, so the lookups
        // below search this bubble's own children.
        View v = LayoutInflater.from(context).inflate(MResource.getIdByName(LIVChaterData.getInstance().getContext(), "layout",
                "liv_locoption_message_item"), this, true);
        imageView = v.findViewById(MResource.getIdByName(LIVChaterData.getInstance().getContext(), "id", "liv_chat_show_say"));
        progressTv = v.findViewById(MResource.getIdByName(LIVChaterData.getInstance().getContext(), "id", "liv_progress_tv"));
        imageFrame = v.findViewById(MResource.getIdByName(LIVChaterData.getInstance().getContext(), "id", "liv_fl"));
    }

    //设置图片显示区域的大小
    public void setThumbnSize(int width, int height) {
        // Assumes imageFrame sits in a RelativeLayout, or this cast throws. Sizes are in pixels, not dp.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageFrame.getLayoutParams(); //取控件imageFrame当前的布局参数
        params.width = width;
        params.height = height;

        // Writing the params back triggers a new layout pass with the new size, e.g. (240, 160)
        // gives a 240 by 160 pixel frame.
        imageFrame.setLayoutParams(params);
    }

    /**
     * 设置图片数据
     *
     * @param filePath
     * @param messageContent
     */
    public void setBitmap(final String filePath, final LIVChatLocationMessage messageContent) {

        ImageLoader.getInstance().displayImage("file://" + filePath, imageView, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                String message = null;
                // Each of the five failure types maps to one toast text; the toast uses this
                // view's own context.
                switch (failReason.getType()) {
                    case IO_ERROR:
                        message = "下载错误";
                        break;
                    case DECODING_ERROR:
                        message = "图片无法显示";
                        break;
                    case NETWORK_DENIED:
                        message = "网络有问题，无法下载";
                        break;
                    case OUT_OF_MEMORY:
                        message = "图片太大无法显示";
                        break;
                    case UNKNOWN:
                        message = "未知的错误";
                        break;
                }
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                // The tap opens the location screen only once the snapshot has loaded; a failed
                // load attaches no listener here.
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        // The empty check uses filePath only; messageContent is read at tap time,
                        // so it must not be null when a non-empty path is tapped.
                        if (!TextUtils.isEmpty(filePath)) {
                            Intent intent = new Intent(context, LocationActivity.class);
                            intent.putExtra("imageUrl", "file://" + filePath);
                            // Country, province and city are passed under their own keys, while
                            // the message's label travels under "poi".
                            intent.putExtra("country", messageContent.getCountry());
                            intent.putExtra("province", messageContent.getProvince());
                            intent.putExtra("city", messageContent.getCity());
                            intent.putExtra("poi", messageContent.getLabel());
                            // Starting from the context field means the receiving activity runs in
                            // the task of the context this bubble was built with.
                            context.startActivity(intent);
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        });
    }

    /**
     * Shows the number as given plus a percent sign, e.g. 75 shows "75%"; values outside 0 to 100
     * are not clamped.
     */
    public void showProgress(int progress) {
        progressTv.setVisibility(VISIBLE);
        progressTv.setText(progress + "%");
    }

    /**
     * The text is emptied before hiding, so no old value flashes if the label is shown again.
     */
    public void stopProgress() {
        progressTv.setText("");
        progressTv.setVisibility(GONE);
    }
}
