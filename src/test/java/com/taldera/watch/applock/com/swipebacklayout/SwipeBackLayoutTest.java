/*
 * Checks that a swipe-back screen closes only when a drag starts at its edge. Each call to
 * swipeCloses builds a fresh activity, lays it out, feeds one touch stream to its decor view and
 * lets the looper run before reading isFinishing. The two calls in the test therefore share no
 * state.
 */
package com.taldera.watch.applock.com.swipebacklayout;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SwipeBackLayoutTest {

    /**
     * A minimal swipe-back activity with one clickable view as its content and edge tracking
     * enabled with flag 1.
     */
    public static class Screen extends SwipeBackActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            View list = new View(this);
            list.setClickable(true);
            setContentView(list);
            getSwipeBackLayout().setEdgeTrackingEnabled(1);
        }
    }

    /** Drags right over 2/3 of the screen width from x = startX and releases. */
    private static boolean swipeCloses(float startX) {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        // Running the main looper lets layout finish, so the decor view has a real width for the
        // drag distances below.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = screen.getWindow().getDecorView();
        float width = decor.getWidth();
        long t = SystemClock.uptimeMillis();
        // DOWN at startX, a short 20 px move, a move two thirds of the width further right, then
        // UP at that same point; on a decor 480 px wide that end point is startX + 320.
        float[] xs = {startX, startX + 20, startX + width * 2 / 3, startX + width * 2 / 3};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Events are 20 ms apart and all at y = 200.
        for (int i = 0; i < xs.length; i++)
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], xs[i], 200, 0));
        // A second of looper time lets work posted after the release, delayed posts included, run
        // before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return screen.isFinishing();
    }

    @Test
    public void swipeFromLeftEdgeClosesTheScreenAndOneFromInsideDoesNot() {
        // A start 2 px from the left is expected to count as an edge drag; one starting at 60 px
        // is not.
        assertTrue(swipeCloses(2));
        assertFalse(swipeCloses(60));
    }
}
