/*
 * Checks that the pager wraps the three-page adapter it is given in one that cycles. getAdapter
 * returns that wrapper, whose positions map onto the three pages in both directions from the
 * starting item.
 */
package com.taldera.watch.applock.infinitecycleviewpager;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HorizontalInfiniteCycleViewPagerTest {

    @Test
    public void pagesGoRoundInBothDirections() {
        HorizontalInfiniteCycleViewPager pager = new HorizontalInfiniteCycleViewPager(RuntimeEnvironment.getApplication(), null);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                page.setText("page " + position);
                return page;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // The adapter read back is the pager's wrapper, not the adapter set above; calling it with
        // a wrapped position yields an inner page.
        PagerAdapter cycle = pager.getAdapter();
        // The test requires the starting item to map to page 0.
        int first = pager.getCurrentItem();
        assertEquals("page 0", ((TextView) cycle.instantiateItem(pager, first)).getText());
        assertEquals("page 2", ((TextView) cycle.instantiateItem(pager, first - 1)).getText());
        // Positions go round modulo 3: first - 1 lands on page 2, and first + 4 lands on page 1
        // because 4 = 3 + 1.
        assertEquals("page 1", ((TextView) cycle.instantiateItem(pager, first + 4)).getText());
    }
}
