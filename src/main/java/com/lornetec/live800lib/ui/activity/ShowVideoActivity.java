/*
 * Plays the file named by the "path" extra in a VideoView. It starts at once and has a
 * MediaController for pause and seek.
 */
package com.lornetec.live800lib.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.quavitec.read.a03.R;

/** Plays the video of a bubble (extra "path") with the system's controls. */
public class ShowVideoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liv_activity_show_video);
        VideoView video = findViewById(R.id.liv_video_view);
        video.setMediaController(new MediaController(this));
        video.setVideoPath(getIntent().getStringExtra("path"));
        video.start();
    }
}
