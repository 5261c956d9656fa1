/*
 * ViewPager adapter that shows one page per audio File. For each page it reads the file's embedded
 * cover art with MediaMetadataRetriever and uses that as Glide's placeholder and error image. A
 * tap opens ActivityCloudMusics. Pages are added in instantiateItem and removed in destroyItem,
 * and the view is the key object.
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
import com.taldera.watch.applock.ActivityCloudMusics;
import com.taldera.watch.applock.GlideApp;
import com.taldera.watch.applock.R;

import java.io.File;
import java.util.ArrayList;

public class HorizontalPagerAdapterCloudMusics extends PagerAdapter {

    private LayoutInflater inflater;
    private Context context;

    ArrayList<File> files;
    Activity activity;

    public HorizontalPagerAdapterCloudMusics(Activity activity, Context context, ArrayList<File> files) {
        this.context = context;
        this.activity = activity;
        this.files = files;
        inflater = LayoutInflater.from(context);
    }


    /**
     * Returns the decoded embedded picture. It returns null when the file has none, when reading
     * throws, or when decoding runs out of memory. It runs on the calling thread, and
     * instantiateItem calls it for each page it creates.
     */
    public Bitmap coverpicture(String path) {
        Bitmap cover = null;
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(path);
            byte[] art = mediaMetadataRetriever.getEmbeddedPicture();
            if (art != null) {

                cover = BitmapFactory.decodeByteArray(art, 0, art.length);
            }
            Log.e("coverPath","--------------| "+cover);
        } catch (Exception e) {

            // After an exception, any bitmap already decoded is recycled and the result is reset
            // to null.
            if (cover != null && !cover.isRecycled()) {
                cover.recycle();
            }
            System.gc();
            cover = null;
        } catch (OutOfMemoryError error) {
            System.gc();
            cover = null;
        } finally {
            // Frees the retriever's native resources whether or not the picture could be read.
            try {
                mediaMetadataRetriever.release();
            } catch (Exception ignored) {
            }
        }
        return cover;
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
        View view = inflater.inflate(R.layout.item_music, container, false);

        ImageView imageView = (ImageView) view.findViewById(R.id.img_item);
        // A null cover still produces a BitmapDrawable, but it has no bitmap to draw.
        BitmapDrawable coverDrawable = new BitmapDrawable(context.getResources(), coverpicture(files.get(position).getAbsolutePath()));

        // Placeholder and error are both the cover drawable, so the cover art is what the page
        // shows.
        GlideApp.with(context)
                .load("")
                .error(coverDrawable)
                .placeholder(coverDrawable)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);


        LinearLayout linearView = (LinearLayout)view.findViewById(R.id.linearView);
        linearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every page opens ActivityCloudMusics with no extras.
                Intent intent = new Intent(activity, ActivityCloudMusics.class);
                activity.startActivity(intent);
            }
        });

        // The page must be added to the container here, and the returned view is the key that
        // isViewFromObject later compares.
        container.addView(view);


        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager recreate every page after notifyDataSetChanged, which also
        // re-reads each cover picture.
        return POSITION_NONE;
    }
}
