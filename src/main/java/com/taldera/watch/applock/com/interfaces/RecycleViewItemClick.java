/*
 * Callback for a tap on a grid cell, given its frame, image and position.
 */
package com.taldera.watch.applock.com.interfaces;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

public interface RecycleViewItemClick {
    void onRecycleViewItemClick(Context context, FrameLayout frameLayout, ImageView imageView, int position);
}
