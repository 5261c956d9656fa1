/*
 * Drives the video client through one full-screen cycle under Robolectric. onShowCustomView must
 * move the given video view into the video layout, hide the page and both bars, and show the
 * layout. onHideCustomView must then empty the layout, show the page views again, call the custom
 * view callback and report each change to the toggle listener.
 */
package com.taldera.watch.applock.com.example.browser.Helper.VideoEnabledWebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoEnabledWebChromeClientTest {

    @Test
    public void videoGoesFullScreenInTheVideoLayoutAndBack() {
        Context context = RuntimeEnvironment.getApplication();
        View page = new View(context);
        LinearLayout topBar = new LinearLayout(context), bottomBar = new LinearLayout(context);
        FrameLayout videoLayout = new FrameLayout(context);
        View video = new View(context);
        final List<Boolean> toggles = new ArrayList<>();
        final boolean[] hidden = {false};
        // The last two constructor arguments are null, so showing and hiding are expected to work
        // without them.
        VideoEnabledWebChromeClient client = new VideoEnabledWebChromeClient(page, topBar, bottomBar, videoLayout, null, null);
        client.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
                toggles.add(fullscreen);
            }
        });

        client.onShowCustomView(video, new WebChromeClient.CustomViewCallback() {
            @Override
            public void onCustomViewHidden() {
                hidden[0] = true;
            }
        });
        assertEquals(videoLayout, video.getParent());
        // VISIBLE is 0 and INVISIBLE is 4, so the OR comes to INVISIBLE when the views are hidden
        // with INVISIBLE and none of them is GONE.
        assertEquals(View.INVISIBLE, page.getVisibility() | topBar.getVisibility() | bottomBar.getVisibility());
        assertEquals(View.VISIBLE, videoLayout.getVisibility());

        client.onHideCustomView();
        assertEquals(0, videoLayout.getChildCount());
        // The OR of the three visibilities is VISIBLE (0) only when every one of them is VISIBLE.
        assertEquals(View.VISIBLE, page.getVisibility() | topBar.getVisibility() | bottomBar.getVisibility());
        assertTrue(hidden[0]);
        // The listener gets one call per change, in order: true on show, then false on hide.
        assertEquals(List.of(true, false), toggles);
    }
}
