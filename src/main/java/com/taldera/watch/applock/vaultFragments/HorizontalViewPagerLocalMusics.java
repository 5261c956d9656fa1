/*
 * Shows one page per audio file inside a ViewPager, each page showing the file's embedded cover
 * art. instantiateItem gets the cover through coverpicture and gives it to Glide as both
 * placeholder and error drawable, cropped to fill the view. A tap on the page frame reports the
 * adapter-wide ParentPosition to the static AdapterLocalMusics.reference. getItemPosition makes
 * every data-set change rebuild all pages.
 */
package com.taldera.watch.applock.vaultFragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.taldera.watch.applock.AdapterLocalMusics;
import com.taldera.watch.applock.GlideApp;
import com.taldera.watch.applock.R;

import java.io.File;
import java.util.ArrayList;

public class HorizontalViewPagerLocalMusics extends PagerAdapter {
    private Context context;
    private LayoutInflater inflater;
    public int ParentPosition;
    /**
     * The caller's list itself; each page reads its file by index.
     */
    ArrayList<File> files;

    public HorizontalViewPagerLocalMusics(Activity activity, Context context, ArrayList<File> files, int position) {
        this.context = context;
        this.files = files;
        inflater = LayoutInflater.from(context);
        new DataLoadHelper();
        ParentPosition = position;
    }

    /**
     * Reads the embedded picture of the file with MediaMetadataRetriever and decodes it. It
     * returns the Bitmap, or null when there is none, when a step throws, or when memory runs out.
     * On success the retriever is released inline; on failure each catch releases it through
     * releaseRetriever.
     */
    public Bitmap coverpicture(String filePath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(filePath);
            byte[] embeddedPicture = mediaMetadataRetriever.getEmbeddedPicture();
            if (embeddedPicture != null) {
                bitmap = BitmapFactory.decodeByteArray(embeddedPicture, 0, embeddedPicture.length);
            } else {
                bitmap = null;
            }
            mediaMetadataRetriever.release();
            Log.e("coverPath", "--------------| " + bitmap);
            return bitmap;
        } catch (Exception e) {
            // The helper is used here because the retriever is still null if its constructor
            // threw, and release may itself throw.
            releaseRetriever(mediaMetadataRetriever);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            System.gc();
            return null;
        } catch (OutOfMemoryError oom) {
            releaseRetriever(mediaMetadataRetriever);
            System.gc();
            return null;
        }
    }

    /**
     * Skips a null retriever and swallows any exception from release, so cleanup can never replace
     * the result of the catch block.
     */
    private void releaseRetriever(MediaMetadataRetriever retriever) {
        if (retriever == null) {
            return;
        }
        try {
            retriever.release();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return files.size();
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View pageView = inflater.inflate(R.layout.item_picture, container, false);
        ImageView imageView = pageView.findViewById(R.id.img_item);
        // The empty model makes Glide show the embedded cover set as error drawable
        BitmapDrawable errorDrawable = new BitmapDrawable(context.getResources(), coverpicture(files.get(position).getAbsolutePath()));
        // Using the same cover as placeholder shows it at once while the request runs, instead of
        // an empty view.
        GlideApp.with(context).load("")
                .error(errorDrawable)
                .placeholder(errorDrawable)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
        final FrameLayout frameLayout = pageView.findViewById(R.id.frameView);
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the frame and ParentPosition, the same value for every page of this
                // adapter.
                AdapterLocalMusics.reference.onClickOf(frameLayout, ParentPosition);
            }
        });
        container.addView(pageView);
        return pageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own view, so instantiateItem returns the view it added.
        return view.equals(object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE forces every page to be destroyed and rebuilt on notifyDataSetChanged.
        return POSITION_NONE;
    }
}
