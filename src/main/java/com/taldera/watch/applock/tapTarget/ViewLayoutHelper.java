package com.taldera.watch.applock.tapTarget;

import android.view.View;
import android.view.ViewTreeObserver;

class ViewLayoutHelper {

    /**
     * Runs runnable at once if the view has been laid out, else after its next layout pass.
     */
    static void runWhenLaidOut(final View view, final Runnable runnable) {
        if (view.isLaidOut()) {
            runnable.run();
            return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                runnable.run();
            }
        });
    }
}
