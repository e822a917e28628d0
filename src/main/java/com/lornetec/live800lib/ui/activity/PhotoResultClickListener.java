/*
 * Click handler that packs the activity's selected photos into a result and closes the screen. It
 * shows the progress bar, then asks ThumbnailUtils for a thumbnail record for each entry of
 * sendList, bounded by half the screen width and height. It turns the non-null records into JSON
 * under the "SendPhotoManager" extra, returns result code 2 and finishes the activity.
 */
package com.lornetec.live800lib.ui.activity;

import android.content.Intent;
import android.view.View;

import com.lornetec.live800lib.live800sdk.util.DensityUtil;
import com.lornetec.live800lib.live800sdk.util.ThumbnailUtils;
import com.lornetec.live800lib.ui.entily.ThumbnailInfo;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
class PhotoResultClickListener implements View.OnClickListener {
    /**
     * Holds the activity whose sendList, progressBar and result this listener reads and sets.
     */
    final ShowPhotoActivity activity;

    PhotoResultClickListener(ShowPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.progressBar.setVisibility(View.VISIBLE);
        Intent intent = new Intent();
        List<ThumbnailInfo> thumbnailInfoList = new ArrayList<>();
        for (int i = 0; i < activity.sendList.size(); i++) {
            int screenWidth = DensityUtil.getScreenWidth(activity) / 2;
            int screenHight = DensityUtil.getScreenHight(activity) / 2;
            ThumbnailInfo thumbnailInfo = ThumbnailUtils.getThumbnailInfo(activity.sendList.get(i).getPath(), screenWidth, screenHight, activity);
            // A null record is skipped, so the JSON list can be shorter than sendList; an empty
            // sendList still yields an empty JSON array.
            if (thumbnailInfo != null) {
                thumbnailInfoList.add(thumbnailInfo);
            }
        }
        Gson gson = new Gson();
        intent.putExtra("SendPhotoManager", NBSGsonInstrumentation.toJson(gson, thumbnailInfoList));
        activity.setResult(2, intent);
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
