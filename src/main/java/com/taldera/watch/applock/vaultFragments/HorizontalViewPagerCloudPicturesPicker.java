/*
 * Supplies ViewPager pages for image files in the picker flow. Each page loads its file from disk
 * with Glide, center-cropped with a cross-fade. A tap on the page frame calls
 * AdapterCloudPicturePicker.reference.onClickOf with ParentPosition. Pages are destroyed in
 * destroyItem by removing their view, and POSITION_NONE makes the pager re-create them all after a
 * data change.
 */
package com.taldera.watch.applock.vaultFragments;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.taldera.watch.applock.AdapterCloudPicturePicker;
import com.taldera.watch.applock.GlideApp;
import com.taldera.watch.applock.R;

import java.io.File;
import java.util.ArrayList;

public class HorizontalViewPagerCloudPicturesPicker extends PagerAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Kept by reference, so the page count follows later edits the caller makes to this list.
     */
    ArrayList<File> files;
    /**
     * Passed with each tap, so every page of one pager reports the same position.
     */
    public int ParentPosition;

    public HorizontalViewPagerCloudPicturesPicker(Activity activity, Context context, ArrayList<File> files, int ParentPosition) {
        this.context = context;
        this.files=files;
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
        // Neither a placeholder nor an error drawable is given here, unlike the document and video
        // adapters.
        GlideApp
                .with(context)
                .load(files.get(position).getAbsoluteFile())
                               .centerCrop()
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(imageView);

        final FrameLayout frame = (FrameLayout) view.findViewById(R.id.frameView);
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The frame captured when the page was built is what gets passed.
                AdapterCloudPicturePicker.reference.onClickOf(frame,ParentPosition);
            }
        });

        container.addView(view);
        return view;
    }



    @Override
    public int getCount() {
        // An empty list yields zero pages.
        return files.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The view returned from instantiateItem doubles as the key, so an object matches only its
        // own view.
        return view.equals(object);
    }
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager drop and rebuild all pages when notified of a data change.
        return POSITION_NONE;
    }

}
