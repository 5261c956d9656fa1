/*
 * Rotates each loaded bitmap by a fixed angle inside Glide's pipeline and gives Glide a cache
 * identity for that angle. equals, hashCode and updateDiskCacheKey all build on the same degrees
 * value, so Glide reuses a stored result only for an equal angle.
 */
package com.taldera.watch.applock.com.customphotoview;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Glide transformation that turns the picture clockwise by the given degrees (the viewer's rotate
 * button gives multiples of 90).
 */
public class RotateTransformation extends BitmapTransformation {

    private static final String ID = "com.taldera.watch.applock.com.customphotoview.RotateTransformation";
    private final float degrees;

    public RotateTransformation(Context context, float degrees) {
        this.degrees = degrees;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The angle is truncated to whole degrees before rotating, so 90.7 turns the picture by
        // 90.
        return TransformationUtils.rotateImage(toTransform, (int) degrees);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RotateTransformation && ((RotateTransformation) o).degrees == degrees;
    }

    @Override
    public int hashCode() {
        return (ID + degrees).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Putting the angle into the disk cache key keeps a picture turned by 90 apart on disk
        // from the same picture turned by 180.
        messageDigest.update((ID + degrees).getBytes(CHARSET));
    }
}
