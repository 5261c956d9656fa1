/*
 * Supplies ViewPager pages for audio files, showing each track's embedded cover art.
 * instantiateItem calls coverpicture synchronously for the page's path, wraps the returned bitmap
 * in a BitmapDrawable and hands it to Glide as placeholder and error image. Tapping a page opens
 * the fake or regular local music screen according to fakeMode. Pages are the inflated views,
 * which destroyItem removes again.
 */
package com.taldera.watch.applock.vaultFragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.taldera.watch.applock.ActivityLocalMusics;
import com.taldera.watch.applock.GlideApp;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.fakeVault.activity.ActivityLocalMusicsFake;

import java.io.File;
import java.util.ArrayList;

public class HorizontalPagerAdapterLocalMusics extends PagerAdapter {

    private LayoutInflater inflater;
    private Context context;
    ArrayList<File> files;
    Activity activity;
    boolean fakeMode;

    public HorizontalPagerAdapterLocalMusics(Activity activity, Context context, ArrayList<File> files, boolean fakeMode) {
        this.context = context;
        this.activity = activity;
        this.files = files;
        inflater = LayoutInflater.from(context);
        this.fakeMode = fakeMode;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return files.size();
    }

    /**
     * Reads the picture embedded in the audio file's metadata and decodes it into a Bitmap. It
     * returns null when the file has no embedded picture, when setting the source or decoding
     * throws, or when decoding runs out of memory. In those failure cases it requests a garbage
     * collection before returning.
     */
    public Bitmap coverpicture(String filePath) {
        Bitmap b = null;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(filePath);
            byte[] data = mmr.getEmbeddedPicture();
            if (data != null) {
                b = BitmapFactory.decodeByteArray(data, 0, data.length);
            }

            mmr.release();
            Log.e("coverPath","--------------| "+b);
            return b;
        } catch (Exception e) {
            // If a bitmap was already decoded before the exception, it is recycled so its pixel
            // memory is freed instead of being returned.
            if(b != null && !b.isRecycled()){
                b.recycle();
            }
            System.gc();
            return null;
        }catch (OutOfMemoryError f){
            System.gc();
            return null;
        }finally {
            // The finally block releases the retriever on every exit path, including the
            // exceptional ones. An exception from this release is ignored, so it cannot replace
            // the method's result.
            try {
                mmr.release();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View imageLayout = inflater.inflate(R.layout.item_music, view, false);
        ImageView imageView = imageLayout.findViewById(R.id.img_item);

        // When coverpicture returns null, the drawable wraps no bitmap and the page shows no cover
        // art.
        BitmapDrawable coverDrawable = new BitmapDrawable(context.getResources(), coverpicture(files.get(position).getAbsolutePath()));

        GlideApp
                .with(context)
                .load("")
                .error(coverDrawable)
                .placeholder(coverDrawable)
                .centerCrop()
                .transition(new DrawableTransitionOptions().crossFade())
                .into(imageView);

        LinearLayout frameView = imageLayout.findViewById(R.id.linearView);
        frameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(fakeMode) {
                    Intent intent = new Intent(activity, ActivityLocalMusicsFake.class);
                    activity.startActivity(intent);
                }else {
                    Intent intent = new Intent(activity, ActivityLocalMusics.class);
                    activity.startActivity(intent);
                }
            }
        });

        view.addView(imageLayout);
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
