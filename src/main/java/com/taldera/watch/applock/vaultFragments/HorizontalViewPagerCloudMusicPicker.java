/*
 * Supplies ViewPager pages for a list of MusicClass entries, and each page shows the entry's cover
 * image, loaded by Glide from coverPath. instantiateItem logs the entry's name, path and cover
 * path. It then starts the image load with a music placeholder and forwards a tap on the page
 * frame to AdapterCloudMusicsPicker.reference together with ParentPosition. Returning
 * POSITION_NONE makes the pager rebuild every page when its data changes.
 */
package com.taldera.watch.applock.vaultFragments;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.taldera.watch.applock.AdapterCloudMusicsPicker;
import com.taldera.watch.applock.GlideApp;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.custom.adapters.MusicClass;

import java.util.ArrayList;

public class HorizontalViewPagerCloudMusicPicker extends PagerAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds the list passed as files by reference, so getCount and instantiateItem see any later
     * changes the caller makes to it.
     */
    ArrayList<MusicClass> musics;
    /**
     * Sent unchanged with every tap, so all pages of one pager report the same value.
     */
    public int ParentPosition;

    public HorizontalViewPagerCloudMusicPicker(Activity activity, Context context, ArrayList<MusicClass> files, int ParentPosition) {
        this.context = context;
        this.musics=files;
        this.inflater = LayoutInflater.from(context);
        new DataLoadHelper();
        this.ParentPosition=ParentPosition;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.item_picture, container, false);

        ImageView imageView = (ImageView) view.findViewById(R.id.img_item);

        // Each page creation writes the entry's name, file path and cover path to the error log
        // under one tag, followed by a separator line.
        Log.e("MMMMMMusicCover", "Name---------------| "+musics.get(position).getFilename());
        Log.e("MMMMMMusicCover", "Path---------------| "+musics.get(position).getFilePath());
        Log.e("MMMMMMusicCover", "coverPath----------| "+musics.get(position).coverPath);
        Log.e("MMMMMMusicCover", "****************************************************************************");

        // music_holder serves as both placeholder and error image, so it shows while the cover
        // loads and stays if the cover at coverPath cannot be loaded.
        GlideApp
                .with(context)
                .load(musics.get(position).coverPath)
                .placeholder(R.drawable.music_holder)
                .error(R.drawable.music_holder)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);

        final FrameLayout frame = (FrameLayout) view.findViewById(R.id.frameView);
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The frame captured when the page was built is passed, and the click's own view
                // parameter is not used.
                AdapterCloudMusicsPicker.reference.onClickOf(frame,ParentPosition);
            }
        });

        container.addView(view);
        return view;
    }



    @Override
    public int getCount() {
        // An empty list gives the pager no pages.
        return musics.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself, so identity with that view
        // is the test.
        return view.equals(object);
    }
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE forces every page to be destroyed and re-created on notifyDataSetChanged
        // instead of being kept in place.
        return POSITION_NONE;
    }

}
