// Stand-in for VasSonic's com.tencent.sonic.sdk.SonicRuntime (not served): what the engine asks of
// the app when it loads pages for a WebView: the app context, the user agent and the cookies.
// The app's hybride.HybridRuntime extends it.
package com.tencent.sonic.sdk;

import android.content.Context;

import java.util.List;

/**
 * Only three abstract methods are asked of subclasses, whereas the library's runtime also requires
 * others, such as logging and the cache directory.
 */
public abstract class SonicRuntime {
    protected final Context context;

    public SonicRuntime(Context context) {
        if (context == null) throw new NullPointerException("context");
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }

    /** The user agent that page requests carry (the WebView's). */
    public abstract String getUserAgent();

    /** The cookies the WebView holds for url, as one Cookie header value (null if none). */
    public abstract String getCookie(String url);

    /** Stores cookies (Set-Cookie values) that a page response gave for url; true when stored. */
    public abstract boolean setCookie(String url, List<String> cookies);
}
