package com.taldera.watch.applock.infinitecycleviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose pages go round: the adapter's pages repeat on both sides of the first one, so a
 * swipe back from the first page shows the last. With two or more pages the pager runs over
 * VIRTUAL_COUNT positions and opens on the first page in the middle of them.
 */
public class HorizontalInfiniteCycleViewPager extends ViewPager {

    /** Small enough that the scroll offset of the last position still fits in an int. */
    private static final int VIRTUAL_COUNT = 100000;

    public HorizontalInfiniteCycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter == null ? null : new CycleAdapter(adapter));
        if (adapter != null && adapter.getCount() > 1)
            setCurrentItem(VIRTUAL_COUNT / 2 - VIRTUAL_COUNT / 2 % adapter.getCount(), false);
    }

    /** Hands each virtual position to the adapter as position modulo its page count. */
    private static class CycleAdapter extends PagerAdapter {

        private final PagerAdapter pages;

        CycleAdapter(PagerAdapter pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.getCount() > 1 ? VIRTUAL_COUNT : pages.getCount();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return pages.instantiateItem(container, position % pages.getCount());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            pages.destroyItem(container, position % pages.getCount(), object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return pages.isViewFromObject(view, object);
        }
    }
}
