/*
 * Shows a shared place. The "imageUrl" extra loads the map picture, the "country", "province" and
 * "city" extras are joined into one region line, and "poi" fills the line below it. Back closes
 * the screen.
 */
package com.lornetec.live800lib.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.quavitec.read.a03.R;

/** Shows a place sent in the chat: its map picture (extra "imageUrl"), region and point of interest ("poi"). */
public class LocationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liv_activity_location);
        ImageLoader loader = ImageLoader.getInstance();
        // ImageLoader is a process-wide singleton that must be set up before displayImage. Setting
        // it up only when nobody has yet leaves any configuration made elsewhere in place.
        if (!loader.isInited()) loader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        loader.displayImage(getIntent().getStringExtra("imageUrl"), (ImageView) findViewById(R.id.liv_location_image));
        StringBuilder region = new StringBuilder();
        for (String key : new String[]{"country", "province", "city"}) {
            String part = getIntent().getStringExtra(key);
            // Missing or empty parts are skipped, and a space goes only between parts, so "China",
            // null and "Shanghai" give "China Shanghai".
            if (!TextUtils.isEmpty(part)) region.append(region.length() == 0 ? "" : " ").append(part);
        }
        ((TextView) findViewById(R.id.liv_location_region)).setText(region);
        ((TextView) findViewById(R.id.liv_location_poi)).setText(getIntent().getStringExtra("poi"));
        findViewById(R.id.liv_location_back).setOnClickListener(v -> finish());
    }
}
