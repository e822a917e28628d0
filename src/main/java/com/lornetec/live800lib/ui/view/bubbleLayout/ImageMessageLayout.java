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
import com.lornetec.live800lib.ui.activity.ImageViewActivity;
import com.lornetec.live800lib.ui.view.RoundPhotomageView.RoundPhotomageView;
import com.lornetec.live800lib.util.MResource;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class ImageMessageLayout extends MessageLayout {

    public RoundPhotomageView imageView = null;
    private TextView progressTv = null;   //进度
    public FrameLayout imageFrame = null; //图片显示区域

    public ImageMessageLayout(Context c) {
        super(c);
        // initView runs right after the superclass constructor, so the child views exist before
        // any setter below is called.
        initView();
    }

    @Override
    public void initView() {
        // Resource ids are resolved against the context held in LIVChaterData, not this view's
        // context; with attachToRoot true, inflate returns this layout itself, so v is this.
        View v = LayoutInflater.from(context).inflate(MResource.getIdByName(LIVChaterData.getInstance().getContext(), "layout",
                "liv_image_message_item"), this, true);
        imageView = v.findViewById(MResource.getIdByName(LIVChaterData.getInstance().getContext(), "id", "liv_chat_show_say"));
        progressTv = v.findViewById(MResource.getIdByName(LIVChaterData.getInstance().getContext(), "id", "liv_progress_tv"));
        imageFrame = v.findViewById(MResource.getIdByName(LIVChaterData.getInstance().getContext(), "id", "liv_fl"));
    }

    //设置图片显示区域的大小
    public void setThumbnSize(int width, int height) {
        // Assumes imageFrame sits in a RelativeLayout, since any other parent makes this cast throw.
        // Width and height are in pixels here, not dp.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageFrame.getLayoutParams(); //取控件imageFrame当前的布局参数
        params.width = width;
        params.height = height;

        // Setting the params back makes the frame lay out again with the new size, e.g.
        // setThumbnSize(300, 200) gives a 300 by 200 pixel frame.
        imageFrame.setLayoutParams(params);
    }

    /**
     * 设置图片数据
     *
     * @param filePath
     */
    public void setBitmap(final String filePath) {

        ImageLoader.getInstance().displayImage("file://" + filePath, imageView, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                String message = null;
                // Each of the five failure types maps to its own short user-facing text shown in
                // the toast.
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
                // The tap is attached only after a successful load, so a bubble whose image failed
                // does not open the viewer through this listener.
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        // A null or empty path opens nothing, but the tap is still traced between
                        // enter and exit.
                        if (!TextUtils.isEmpty(filePath)) {
                            Intent intent = new Intent(context, ImageViewActivity.class);
                            intent.putExtra("imageUrl", "file://" + filePath);
                            context.startActivity(intent);
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        });
    }

    /**
     * The label is made visible on every call and shows the number as given, e.g. 42 shows "42%";
     * no range check is done.
     */
    public void showProgress(int progress) {
        progressTv.setVisibility(VISIBLE);
        progressTv.setText(progress + "%");
    }

    /**
     * Clearing the text as well as hiding the label leaves no stale percentage for a later
     * showProgress.
     */
    public void stopProgress() {
        progressTv.setText("");
        progressTv.setVisibility(GONE);
    }
}
