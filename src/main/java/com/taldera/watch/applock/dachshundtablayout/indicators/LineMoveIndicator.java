package com.taldera.watch.applock.dachshundtablayout.indicators;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.taldera.watch.applock.dachshundtablayout.DachshundTabLayout;

/**
 * Tab indicator drawn as a line with round ends, HEIGHT_DP high. The tab layout gives it the
 * selected tab's width, tints it with its indicator colour and moves it with the selection.
 */
public class LineMoveIndicator extends GradientDrawable {

    private static final int HEIGHT_DP = 4;

    public LineMoveIndicator(DachshundTabLayout tabLayout) {
        float height = HEIGHT_DP * tabLayout.getResources().getDisplayMetrics().density;
        setColor(Color.WHITE);
        setSize(-1, (int) height);
        setCornerRadius(height / 2);
    }
}
