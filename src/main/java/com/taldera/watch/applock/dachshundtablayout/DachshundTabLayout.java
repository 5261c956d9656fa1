package com.taldera.watch.applock.dachshundtablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;
import com.taldera.watch.applock.dachshundtablayout.indicators.LineMoveIndicator;

/**
 * The vault's tab bar over its ViewPager. Its selected-tab indicator is the one given to
 * setAnimatedIndicator, which TabLayout slides from tab to tab as the pages move.
 */
public class DachshundTabLayout extends TabLayout {

    public DachshundTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimatedIndicator(LineMoveIndicator indicator) {
        setSelectedTabIndicator(indicator);
    }
}
