/*
 * Moves a page's HTML5 video into a separate full-screen container. When the WebView offers a
 * custom view, the view and its callback are stored, the view is added to videoLayout, and the
 * page layout and both bars become invisible. onHideCustomView takes the view out, shows the page
 * again and reports through the stored callback that the view is gone. showFullscreen swaps the
 * visibilities and then notifies the optional ToggledFullscreenCallback.
 */
package com.taldera.watch.applock.com.example.browser.Helper.VideoEnabledWebview;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * Chrome client that plays a page's HTML5 video full screen: the video view the WebView hands
 * over goes into videoLayout, and the page and both bars are hidden until the video leaves full
 * screen. The ToggledFullscreenCallback hears of each change.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {

    public interface ToggledFullscreenCallback {
        void toggledFullscreen(boolean fullscreen);
    }

    private final View nonVideoLayout;
    private final ViewGroup topBar;
    private final ViewGroup bottomBar;
    private final ViewGroup videoLayout;
    private final View loadingView;
    private View videoView;
    private CustomViewCallback videoViewCallback;
    /**
     * Optional. showFullscreen skips the notification while this is null.
     */
    private ToggledFullscreenCallback toggledFullscreenCallback;

    public VideoEnabledWebChromeClient(View nonVideoLayout, ViewGroup topBar, ViewGroup bottomBar, ViewGroup videoLayout,
                                       View loadingView, VideoEnabledWebView webView) {
        this.nonVideoLayout = nonVideoLayout;
        this.topBar = topBar;
        this.bottomBar = bottomBar;
        this.videoLayout = videoLayout;
        this.loadingView = loadingView;
    }

    public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
        toggledFullscreenCallback = callback;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        videoView = view;
        videoViewCallback = callback;
        showFullscreen(true);
        // MATCH_PARENT in both directions makes the video fill the container.
        videoLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onHideCustomView() {
        videoLayout.removeView(videoView);
        showFullscreen(false);
        // The WebView is told only after the view is removed and the page is visible again. Both
        // fields are then cleared, so the next show starts fresh.
        videoViewCallback.onCustomViewHidden();
        videoView = null;
        videoViewCallback = null;
    }

    @Override
    public View getVideoLoadingProgressView() {
        // WebView shows this view while a video is loading, before playback begins.
        return loadingView;
    }

    private void showFullscreen(boolean fullscreen) {
        // INVISIBLE rather than GONE keeps the page and bars in the layout, so their sizes stay
        // fixed while they are hidden.
        int pageVisibility = fullscreen ? View.INVISIBLE : View.VISIBLE;
        nonVideoLayout.setVisibility(pageVisibility);
        topBar.setVisibility(pageVisibility);
        bottomBar.setVisibility(pageVisibility);
        videoLayout.setVisibility(fullscreen ? View.VISIBLE : View.INVISIBLE);
        if (toggledFullscreenCallback != null) toggledFullscreenCallback.toggledFullscreen(fullscreen);
    }
}
