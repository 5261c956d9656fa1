/*
 * Glide listener for the files adapter's images that changes no result: the constructor keeps
 * neither argument, and each callback only returns.
 */
package com.taldera.watch.applock.com.interfaces;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.taldera.watch.applock.custom.adapters.RecycleViewFilesAdapter;

/**
 * Both callbacks return false, so Glide still puts the image or the error drawable in the target.
 */
public class MyCustomRequestListener implements RequestListener<Drawable> {

    public MyCustomRequestListener(Context context, RecycleViewFilesAdapter.ViewHolder holder) {
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning true would mark the failure as handled, and the target would then get no error
        // drawable.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Returning true would leave the loaded drawable off the target unless the listener set it
        // itself.
        return false;
    }
}
