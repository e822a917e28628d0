/*
 * Chat bubble for a video message. It shows a thumbnail image, a play icon and a percentage label
 * inside a frame, all inflated from a layout found by name through MResource. setThumbnSize takes
 * dp and converts it to pixels, unlike the image and location bubbles. setBitmap loads the
 * thumbnail from a local file through the ImageLoader singleton; a failure shows a toast by
 * failure type. After a successful load, a tap opens ShowVideoActivity with the separate video
 * path.
 */
package com.lornetec.live800lib.ui.view.bubbleLayout;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lornetec.live800lib.live800sdk.data.LIVChaterData;
import com.lornetec.live800lib.live800sdk.util.DensityUtil;
import com.lornetec.live800lib.ui.activity.ShowVideoActivity;
import com.lornetec.live800lib.ui.view.RoundPhotomageView.RoundViewdoPhotomageView;
import com.lornetec.live800lib.util.MResource;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class MediaMessageLayout extends MessageLayout {

    public RoundViewdoPhotomageView imageView = null;
    private TextView progressTv = null;   //进度
    public FrameLayout imageFrame = null; //图片显示区域
    /**
     * Looked up in initView but not changed by this class; callers reach it through this public
     * field.
     */
    public ImageView playIcon;            //播放按钮

    public MediaMessageLayout(Context c) {
        super(c);
        // The views must exist before any setter runs, so initView is called as the last step of
        // construction.
        initView();
    }

    @Override
    public void initView() {
        // The inflated root is this layout, because attachToRoot is true, so v and this are the
        // same view.
        View v = LayoutInflater.from(context).inflate(MResource.getIdByName(LIVChaterData.getInstance().getContext(), "layout",
                "liv_media_message_item"), this, true);
        imageView = v.findViewById(MResource.getIdByName(LIVChaterData.getInstance().getContext(), "id", "liv_chat_show_say"));
        progressTv = v.findViewById(MResource.getIdByName(LIVChaterData.getInstance().getContext(), "id", "liv_progress_tv"));
        imageFrame = v.findViewById(MResource.getIdByName(LIVChaterData.getInstance().getContext(), "id", "liv_fl"));
        playIcon = v.findViewById(MResource.getIdByName(LIVChaterData.getInstance().getContext(), "id", "liv_type_iv"));
    }

    //设置图片显示区域的大小（单位 dp）
    public void setThumbnSize(int width, int height) {
        // Assumes imageFrame sits in a RelativeLayout, or this cast throws.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageFrame.getLayoutParams(); //取控件imageFrame当前的布局参数
        // Both sides go through DensityUtil.dip2px with this view's context before being stored,
        // so callers pass dp values, not pixels.
        params.width = DensityUtil.dip2px(context, width);
        params.height = DensityUtil.dip2px(context, height);

        // Setting the params again makes the frame re-measure with the converted size.
        imageFrame.setLayoutParams(params);
    }

    /**
     * 设置图片数据
     *
     * @param filePath
     */
    public void setBitmap(final String filePath, final String videoPath) {

        ImageLoader.getInstance().displayImage("file://" + filePath, imageView, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                String message = null;
                // Each of the five failure types maps to its own toast text.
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
                // The tap is set only after the thumbnail loads, so a bubble whose thumbnail
                // failed does not open the player through this listener.
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        // The check is on videoPath alone: a null or empty video path makes the
                        // tap do nothing even though the thumbnail is shown.
                        if (!TextUtils.isEmpty(videoPath)) {
                            Intent intent = new Intent(context, ShowVideoActivity.class);
                            intent.putExtra("path", videoPath);
                            context.startActivity(intent);
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        });
    }


    /**
     * Shows the value as given with a percent sign, e.g. 10 shows "10%".
     */
    public void showProgress(int progress) {
        progressTv.setVisibility(VISIBLE);
        progressTv.setText(progress + "%");
    }

    /**
     * Clearing the text before hiding leaves no old percentage behind for the next showProgress.
     */
    public void stopProgress() {
        progressTv.setText("");
        progressTv.setVisibility(GONE);
    }
}
