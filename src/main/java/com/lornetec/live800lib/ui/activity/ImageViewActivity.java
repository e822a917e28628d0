/*
 * Shows one picture with Universal Image Loader from the URL in the starting intent. If nothing
 * has set the loader up yet, it is initialized first with its default configuration, since
 * displayImage needs an initialized loader.
 */
package com.lornetec.live800lib.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.quavitec.read.a03.R;

/** Shows the picture of a bubble full screen (extra "imageUrl", a file:// or http URL); a tap closes it. */
public class ImageViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liv_activity_image_view);
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) loader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        ImageView image = findViewById(R.id.liv_image_view);
        loader.displayImage(getIntent().getStringExtra("imageUrl"), image);
        image.setOnClickListener(v -> finish());
    }
}
