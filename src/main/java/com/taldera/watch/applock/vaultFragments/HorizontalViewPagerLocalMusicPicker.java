/*
 * Shows one page per entry of a music list inside a ViewPager, each page displaying the track's
 * embedded cover art. instantiateItem inflates the page and pulls the cover out with
 * getCoverOfMusic. It hands that cover to Glide as the error drawable while a music placeholder
 * shows. It then wires the page's frame so a tap reports to the static
 * AdapterLocalMusicsPicker.reference. Every page of one adapter reports the same ParentPosition,
 * fixed at construction, rather than its own page index.
 */
package com.taldera.watch.applock.vaultFragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.taldera.watch.applock.AdapterLocalMusicsPicker;
import com.taldera.watch.applock.GlideApp;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.custom.adapters.MusicClass;

import java.util.ArrayList;

public class HorizontalViewPagerLocalMusicPicker extends PagerAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Value passed to the click callback; set once in the constructor and shared by all pages of
     * this adapter.
     */
    public int ParentPosition;
    /**
     * Holds the caller's list itself, so later changes to it appear once the pager is told to
     * refresh; getCount and instantiateItem both read it.
     */
    ArrayList<MusicClass> musicList;

    public HorizontalViewPagerLocalMusicPicker(Activity activity, Context context, ArrayList<MusicClass> musicList, int position) {
        this.context = context;
        this.musicList = musicList;
        inflater = LayoutInflater.from(context);
        new DataLoadHelper();
        ParentPosition = position;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return musicList.size();
    }

    /**
     * Opens the audio file at path with MediaMetadataRetriever and decodes its embedded picture
     * into a Bitmap. It returns null when the file has no embedded picture, when reading or
     * decoding throws, or when decoding runs out of memory.
     */
    public Bitmap getCoverOfMusic(String path) {
        Bitmap bitmap = null;
        try {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                mediaMetadataRetriever.setDataSource(path);
                byte[] embeddedPicture = mediaMetadataRetriever.getEmbeddedPicture();
                if (embeddedPicture != null) {
                    bitmap = BitmapFactory.decodeByteArray(embeddedPicture, 0, embeddedPicture.length);
                } else {
                    bitmap = null;
                }
            } finally {
                mediaMetadataRetriever.release();
            }
            Log.e("coverPath", "--------------| " + bitmap);
            return bitmap;
        } catch (Exception e) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            System.gc();
            return null;
        } catch (OutOfMemoryError oom) {
            System.gc();
            return null;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View pageView = inflater.inflate(R.layout.item_picture, container, false);
        ImageView imageView = pageView.findViewById(R.id.img_item);
        Log.e("MMMMMMusicCover", "Name---------------| " + musicList.get(position).getFilename());
        Log.e("MMMMMMusicCover", "Path---------------| " + musicList.get(position).getFilePath());
        Log.e("MMMMMMusicCover", "****************************************************************************");

        // The empty model makes Glide fall back to the embedded cover set as error drawable
        BitmapDrawable errorDrawable = new BitmapDrawable(context.getResources(), getCoverOfMusic(musicList.get(position).getFilePath()));
        GlideApp.with(context).load("").placeholder(R.drawable.music_holder)
                .error(errorDrawable).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                imageView.setBackgroundResource(R.drawable.music_holder);

                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).diskCacheStrategy(DiskCacheStrategy.NONE)
                .thumbnail(0.5f).into(imageView);

        final FrameLayout frameLayout = pageView.findViewById(R.id.frameView);
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the frame and the adapter-wide ParentPosition, not the index of the page
                // that was tapped.
                AdapterLocalMusicsPicker.reference.onClickOf(frameLayout, ParentPosition);
            }
        });
        container.addView(pageView);
        return pageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own view, so instantiateItem must return the same view it added
        // to the container.
        return view.equals(object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every notifyDataSetChanged destroy and rebuild all pages, which
        // reruns cover extraction for each visible page.
        return POSITION_NONE;
    }
}
