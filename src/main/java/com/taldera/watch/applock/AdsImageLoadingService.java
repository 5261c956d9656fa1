/*
 * Serves the banner slider's ImageLoadingService by passing each URL or resource id to Glide,
 * bound to the context given at construction.
 */
package com.taldera.watch.applock;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.taldera.watch.applock.bannerslider.ImageLoadingService;

public class AdsImageLoadingService implements ImageLoadingService {

    public Context context;

    public AdsImageLoadingService(Context context) {
        this.context = context;
    }

    @Override
    public void loadImage(String url, ImageView imageView) {
        // Uses Glide's defaults, including its disk cache, with no placeholder or error image.
        GlideApp.with(context)
                .load(url)
                .into(imageView);
    }

    @Override
    public void loadImage(int resource, ImageView imageView) {
        // Loads a local resource by id with the same defaults as the plain URL overload.
        GlideApp.with(context)
                .load(resource)
                .into(imageView);
    }

    /**
     * With the disk cache disabled, each call reloads the image from url. The error image is
     * shown on failure, and images cross-fade in once loaded.
     */
    @Override
    public void loadImage(String url, int placeHolder, int errorDrawable, ImageView imageView) {
        GlideApp.with(context)
                .load(url)
                .placeholder(placeHolder)
                .error(errorDrawable)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }
}
