/*
 * Checks the output size of RotateTransformation: a quarter turn of a 40×20 bitmap gives 20×40,
 * while a half turn keeps the width at 40.
 */
package com.taldera.watch.applock.com.customphotoview;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RotateTransformationTest {

    @Test
    public void quarterTurnsSwapWidthAndHeight() {
        // Width and height differ, so a swap is visible in the result.
        Bitmap picture = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        Bitmap turned = new RotateTransformation(RuntimeEnvironment.getApplication(), 90)
                .transform(new BitmapPoolAdapter(), picture, 40, 20);
        assertEquals(20, turned.getWidth());
        assertEquals(40, turned.getHeight());
        Bitmap halfTurned = new RotateTransformation(RuntimeEnvironment.getApplication(), 180)
                .transform(new BitmapPoolAdapter(), picture, 40, 20);
        assertEquals(40, halfTurned.getWidth());
    }
}
