/*
 * Binds the video screen's header, player, web view and scroll view fields through the generated
 * view binding, and releases the binding in onDestroy. onCreate sets up only the layout, the
 * binding and the toolbar's back arrow, which calls onBackPressed; nothing here loads a video or a
 * page.
 */
package com.quavitec.read.a03.shell.com.github.baby.owspace.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.quavitec.read.a03.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/** The video screen: news header, the video player and the web body in a scroll view. */
public class VideoDetailActivity extends AppCompatActivity {
    ImageView favorite;
    ImageView write;
    ImageView share;
    Toolbar toolBar;
    JCVideoPlayerStandard video;
    View newsTopImgUnderLine;
    TextView newsTopType;
    TextView newsTopDate;
    TextView newsTopTitle;
    TextView newsTopAuthor;
    TextView newsTopLead;
    View newsTopLeadLine;
    LinearLayout newsTop;
    LinearLayout newsParseWeb;
    WebView webView;
    ObservableScrollView scrollView;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shell_activity_video_detail);
        // toolBar is used on the next line and nothing in this class assigns it, so the binding
        // must come first.
        unbinder = new VideoDetailActivity_ViewBinding(this, getWindow().getDecorView());
        toolBar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }
}
