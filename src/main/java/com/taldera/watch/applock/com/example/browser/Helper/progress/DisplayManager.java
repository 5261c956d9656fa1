package com.taldera.watch.applock.com.example.browser.Helper.progress;

import android.content.res.Resources;

/** Size conversion by the screen's density, for callers without a Context. */
public class DisplayManager {

    public static int dipToPixel(float dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
