package com.taldera.watch.applock.com.customphotoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The picture viewer's ViewPager. A zoomed PhotoView hands drags back and forth with it during
 * multi-touch, which can make ViewPager's interception throw IllegalArgumentException (pointer
 * index out of range): that event is then left to the child. setLocked(true) stops paging.
 */
public class TrickyViewPager extends ViewPager {

    private boolean locked;

    public TrickyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (locked) return false;
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !locked && super.onTouchEvent(ev);
    }
}
