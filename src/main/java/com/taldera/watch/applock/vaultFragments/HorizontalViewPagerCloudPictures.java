/*
 * Feeds a ViewPager with one page per image file, loading each file straight from disk with Glide
 * into a center-cropped ImageView. instantiateItem logs the position and path, starts the load and
 * forwards a tap on the page frame to AdapterCloudPicture.reference with ParentPosition.
 * POSITION_NONE makes the pager rebuild all pages whenever its data changes.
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
import com.taldera.watch.applock.AdapterCloudPicture;
import com.taldera.watch.applock.GlideApp;
import com.taldera.watch.applock.R;

import java.io.File;
import java.util.ArrayList;

public class HorizontalViewPagerCloudPictures extends PagerAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Shared by reference with the caller, so getCount tracks later additions or removals.
     */
    ArrayList<File> files;
    /**
     * Reported with every tap, and it is the same for all pages of this pager.
     */
    public int ParentPosition;


    public HorizontalViewPagerCloudPictures(Activity activity, Context context, ArrayList<File> files, int ParentPosition) {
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
        // Logs the position and absolute path of each page as it is created.
        Log.e("hjhjhjk","at posiotion----- "+position+"--------- "+files.get(position).getAbsoluteFile());

        ImageView imageView = (ImageView) view.findViewById(R.id.img_item);
        // No placeholder or error drawable is set, so nothing is assigned to the ImageView until
        // the load completes.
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
                // Hands over the frame captured at creation together with the pager's fixed
                // position.
                AdapterCloudPicture.reference.onClickOf(frame,ParentPosition);
            }
        });

        container.addView(view);
        return view;
    }



    @Override
    public int getCount() {
        // Returns the list size, so an empty list shows no pages.
        return files.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view is its own key, as returned by instantiateItem.
        return view.equals(object);
    }
    @Override
    public int getItemPosition(Object object) {
        // With POSITION_NONE, ViewPager destroys and re-creates each page after
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

}
