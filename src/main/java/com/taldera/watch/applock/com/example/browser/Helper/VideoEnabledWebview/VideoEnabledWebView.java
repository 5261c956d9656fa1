package com.taldera.watch.applock.com.example.browser.Helper.VideoEnabledWebview;

import android.content.Context;
import android.webkit.WebView;

/** The browser's WebView; its VideoEnabledWebChromeClient plays HTML5 video full screen. */
public class VideoEnabledWebView extends WebView {

    public VideoEnabledWebView(Context context) {
        super(context);
    }
}
