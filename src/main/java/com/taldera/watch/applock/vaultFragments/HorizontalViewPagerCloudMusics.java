/*
 * Builds ViewPager pages for a list of audio files, and each page shows the artwork embedded in
 * its file. coverpicture reads and decodes that artwork synchronously with MediaMetadataRetriever.
 * instantiateItem wraps the result in a BitmapDrawable and gives it to Glide as both placeholder
 * and error image. A tap on the page frame goes to AdapterCloudMusics.reference with
 * ParentPosition. POSITION_NONE rebuilds all pages when the data set changes.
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
import com.taldera.watch.applock.AdapterCloudMusics;
import com.taldera.watch.applock.GlideApp;
import com.taldera.watch.applock.R;

import java.io.File;
import java.util.ArrayList;

public class HorizontalViewPagerCloudMusics extends PagerAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Kept by reference, so the pager's count follows changes the caller makes to this list.
     */
    ArrayList<File> files;
    /**
     * The same value is reported for every page tapped in this pager.
     */
    public int ParentPosition;


    public HorizontalViewPagerCloudMusics(Activity activity, Context context, ArrayList<File> files, int ParentPosition) {
        this.context = context;
        this.files=files;
        this.inflater = LayoutInflater.from(context);
        new DataLoadHelper();
        this.ParentPosition=ParentPosition;
    }
    /**
     * Returns the decoded embedded artwork, or null when the file has none, the bytes cannot be
     * decoded, or reading throws an exception or runs out of memory. It runs on the calling
     * thread, so every page creation reads the file again.
     */
    public Bitmap coverpicture(String filepath) {
        Bitmap rawArtwork=null;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(filepath);
            // getEmbeddedPicture returns null when the file carries no picture, which leads to the
            // null branch below.
            byte[] data = mmr.getEmbeddedPicture();
            // convert the byte array to a bitmap
            if (data != null) {
                // decodeByteArray also returns null for bytes it cannot decode, so null covers
                // both missing and unreadable artwork.
                rawArtwork = BitmapFactory.decodeByteArray(data, 0, data.length);
            } else {
                rawArtwork = null;
            }
            // The retriever is released before returning on the normal path.
            mmr.release();

            Log.e("coverPath","--------------| "+rawArtwork);

            return rawArtwork;
        } catch (Exception e) {
            // release is wrapped in its own try so that a second failure here cannot escape the
            // catch block.
            try {
                mmr.release();
            } catch (Exception ignored) {
            }
            // A bitmap exists here only if the exception came after decoding; it is recycled
            // because it will not be returned.
            if (rawArtwork != null && !rawArtwork.isRecycled()) {
                rawArtwork.recycle();
            }
            System.gc();
            return null;
        } catch (OutOfMemoryError oome) {
            System.gc();
            return null;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.item_picture, container, false);

        ImageView imageView = (ImageView) view.findViewById(R.id.img_item);

        BitmapDrawable d = null;
        // The drawable wraps whatever coverpicture returned, including null when there is no
        // artwork.
        d = new BitmapDrawable(context.getResources(), coverpicture(files.get(position).getAbsolutePath()));
        // The artwork drawable is both error and placeholder, so it is what the page shows while
        // the request runs and if it fails.
        GlideApp
                .with(context)
                .load("")
                .error(d)
                .placeholder(d)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);

        final FrameLayout frame = (FrameLayout) view.findViewById(R.id.frameView);
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The frame captured at creation is passed, and the click's view parameter is not
                // used.
                AdapterCloudMusics.reference.onClickOf(frame,ParentPosition);
            }
        });

        container.addView(view);
        return view;
    }



    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager discard and re-instantiate every page on
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

}
