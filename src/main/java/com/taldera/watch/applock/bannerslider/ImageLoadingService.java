package com.taldera.watch.applock.bannerslider;

import android.widget.ImageView;

/**
 * Loads the banner slider's images into their views.
 */
public interface ImageLoadingService {
    void loadImage(String url, ImageView imageView);

    void loadImage(int resource, ImageView imageView);

    void loadImage(String url, int placeHolder, int errorDrawable, ImageView imageView);
}
