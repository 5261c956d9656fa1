/*
 * Wraps an on-screen View as a tap target. Once the view is ready, onReady records the view's
 * rectangle in screen coordinates into targetBounds, draws the view into a bitmap to use as the
 * icon if no icon was set, and then runs the caller's action.
 */
package com.taldera.watch.applock.tapTarget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

class ViewTapTarget extends com.taldera.watch.applock.tapTarget.TapTarget {
    final View view;

    ViewTapTarget(View view, CharSequence title, @Nullable CharSequence description) {
        super(title, description);

        // A null view is rejected here, so onReady can use the view without checks.
        if(view == null) {
            throw new IllegalArgumentException("Given null view to target");
        }

        this.view = view;
    }

    @Override
    public void onReady(final Runnable action) {
        ViewLayoutHelper.runWhenLaidOut(this.view, new Runnable() {
            @Override
            public void run() {
                final int[] bounds = new int[2];
                view.getLocationOnScreen(bounds);
                // Built from the top-left screen position plus the view's size; a 200x50 view at
                // (40, 100) gives the rectangle (40, 100, 240, 150).
                ViewTapTarget.this.targetBounds = new Rect(bounds[0], bounds[1],
                        bounds[0] + view.getWidth(), bounds[1] + view.getHeight());

                // Snapshot the view as the icon when none was given
                if(icon == null && view.getWidth() > 0 && view.getHeight() > 0) {
                    // The size check above skips the snapshot for a zero-sized view, since a
                    // bitmap needs positive dimensions.
                    final Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    view.draw(canvas);
                    icon = new BitmapDrawable(view.getContext().getResources(), bitmap);
                    icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                }

                // Runs only after targetBounds and any snapshot icon are set, so the action can
                // read both.
                action.run();
            }
        });
    }
}
