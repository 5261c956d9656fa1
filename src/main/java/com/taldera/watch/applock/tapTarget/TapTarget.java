package com.taldera.watch.applock.tapTarget;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

/**
 * A target of the tap-target tutorial: a title and description for an area of the screen, with an
 * icon drawn there.
 */
public class TapTarget {
    final CharSequence title;
    @Nullable
    final CharSequence description;
    Rect targetBounds;
    Drawable icon;

    protected TapTarget(CharSequence title, @Nullable CharSequence description) {
        this.title = title;
        this.description = description;
    }

    /**
     * Runs action once targetBounds is known; subclasses that find their bounds later override it.
     */
    public void onReady(Runnable action) {
        action.run();
    }
}
