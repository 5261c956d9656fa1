package com.taldera.watch.applock.com.example.browser.Helper.progress;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

/**
 * The browser's thin page-load bar (0 to 100). At 100 the page has loaded and it hides the row
 * that holds it; the next page start shows that row again.
 */
public class HorizontalProgressBar extends ProgressBar {

    public HorizontalProgressBar(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        if (progress >= 100) ((View) getParent()).setVisibility(GONE);
    }
}
