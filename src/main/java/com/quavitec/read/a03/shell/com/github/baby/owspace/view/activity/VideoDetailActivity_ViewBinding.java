/*
 * Binds sixteen views of a VideoDetailActivity's layout to the activity's fields: the action
 * icons, the toolbar, the video player, the header parts, the web view and the scroll view. Every
 * lookup is required and typed by findRequiredViewAsType, except two line views that stay plain
 * Views. No click listeners are set here, so unbind only has to null the activity's fields. Like
 * the other bindings, unbind works once and throws on a second call.
 */
package com.quavitec.read.a03.shell.com.github.baby.owspace.view.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.quavitec.read.a03.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class VideoDetailActivity_ViewBinding implements Unbinder{

    /**
     * Holds the bound activity until unbind sets it to null; that null is what makes a second
     * unbind throw.
     */
    private VideoDetailActivity target;

    @UiThread
    public VideoDetailActivity_ViewBinding(VideoDetailActivity target, View source) {
        this.target = target;

        // Each lookup pairs an id with a description string that names the field it fills.
        target.favorite = Utils.
                                   findRequiredViewAsType(source, R.id.favorite, "field 'favorite'", ImageView.class);
        target.write = Utils.
                               findRequiredViewAsType(source, R.id.write, "field 'write'", ImageView.class);
        target.share = Utils.
                               findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
        target.toolBar = Utils.
                                 findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
        target.video = Utils.
                               findRequiredViewAsType(source, R.id.video, "field 'video'", JCVideoPlayerStandard.class);
        // findRequiredView is used without a type, so newsTopImgUnderLine is stored as a plain
        // View with no cast check.
        target.newsTopImgUnderLine = Utils.
                                             findRequiredView(source, R.id.news_top_img_under_line, "field 'newsTopImgUnderLine'");
        target.newsTopType = Utils.
                                     findRequiredViewAsType(source, R.id.news_top_type, "field 'newsTopType'", TextView.class);
        target.newsTopDate = Utils.
                                     findRequiredViewAsType(source, R.id.news_top_date, "field 'newsTopDate'", TextView.class);
        target.newsTopTitle = Utils.
                                      findRequiredViewAsType(source, R.id.news_top_title, "field 'newsTopTitle'", TextView.class);
        target.newsTopAuthor = Utils.
                                       findRequiredViewAsType(source, R.id.news_top_author, "field 'newsTopAuthor'", TextView.class);
        target.newsTopLead = Utils.
                                     findRequiredViewAsType(source, R.id.news_top_lead, "field 'newsTopLead'", TextView.class);
        // newsTopLeadLine is, like the underline, looked up as a plain View.
        target.newsTopLeadLine = Utils.
                                         findRequiredView(source, R.id.news_top_lead_line, "field 'newsTopLeadLine'");
        target.newsTop = Utils.
                                 findRequiredViewAsType(source, R.id.news_top, "field 'newsTop'", LinearLayout.class);
        target.newsParseWeb = Utils.
                                      findRequiredViewAsType(source, R.id.news_parse_web, "field 'newsParseWeb'", LinearLayout.class);
        target.webView = Utils.
                                 findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        // The scroll view is ObservableScrollView from the observablescrollview library, so the
        // field must have that type.
        target.scrollView = Utils.
                                    findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ObservableScrollView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local so its fields can still be cleared after this.target is
        // set to null.
        VideoDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // this.target is cleared before the fields, so a repeated unbind hits the null check and
        // throws.
        this.target = null;

        // Every bound field is set back to null, so the activity keeps none of the views after
        // unbind.
        target.favorite = null;
        target.write = null;
        target.share = null;
        target.toolBar = null;
        target.video = null;
        target.newsTopImgUnderLine = null;
        target.newsTopType = null;
        target.newsTopDate = null;
        target.newsTopTitle = null;
        target.newsTopAuthor = null;
        target.newsTopLead = null;
        target.newsTopLeadLine = null;
        target.newsTop = null;
        target.newsParseWeb = null;
        target.webView = null;
        target.scrollView = null;
    }

}
