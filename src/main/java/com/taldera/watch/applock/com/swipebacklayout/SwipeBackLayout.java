package com.taldera.watch.applock.com.swipebacklayout;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

/**
 * Holds an activity's content and lets the user drag it off to the right, starting from a tracked
 * edge. Released past CLOSE_THRESHOLD of the width, the content slides out and the activity
 * finishes; released before, it slides back. The activity's theme should be translucent so that
 * the screen below shows while dragging.
 */
public class SwipeBackLayout extends FrameLayout {

    /** Edge flag for setEdgeTrackingEnabled: drags that start at the left edge. */
    public static final int EDGE_LEFT = 1;
    private static final float CLOSE_THRESHOLD = 0.3f;
    private static final int EDGE_SIZE_DP = 20;

    private final int edgeSize;
    private final int touchSlop;
    private int edgeFlags = EDGE_LEFT;
    private Activity activity;
    private View content;
    private float downX;
    private float downY;
    private boolean fromEdge;

    public SwipeBackLayout(Context context) {
        super(context);
        edgeSize = (int) (EDGE_SIZE_DP * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        this.edgeFlags = edgeFlags;
    }

    /**
     * Moves the decor view's content into this layout. The window background goes onto the
     * content, so that it moves with it and leaves the window transparent behind.
     */
    void attachToActivity(Activity activity) {
        this.activity = activity;
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        content = decor.getChildAt(0);
        content.setBackground(a.getDrawable(0));
        a.recycle();
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            fromEdge = (edgeFlags & EDGE_LEFT) != 0 && downX < edgeSize;
        }
        // The children keep taps and other drags; only a rightward drag from the edge is taken.
        float dx = ev.getX() - downX;
        return fromEdge && ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!fromEdge) return false;
        float dx = Math.max(0, ev.getX() - downX);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            content.setTranslationX(dx);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            fromEdge = false;
            boolean close = action == MotionEvent.ACTION_UP && dx > getWidth() * CLOSE_THRESHOLD;
            ViewPropertyAnimator slide = content.animate().translationX(close ? getWidth() : 0);
            if (close) slide.withEndAction(new Runnable() {
                @Override
                public void run() {
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                }
            });
        }
        return true;
    }
}
