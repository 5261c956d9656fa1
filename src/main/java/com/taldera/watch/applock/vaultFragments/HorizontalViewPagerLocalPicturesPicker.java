/*
 * Shows one page per image file inside a ViewPager for the picker screen. instantiateItem inflates
 * item_picture and has Glide load the file, cropped to fill and faded in. A tap on the page frame
 * reports the adapter-wide ParentPosition to the static AdapterLocalPicturePicker.reference.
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
import com.taldera.watch.applock.AdapterLocalPicturePicker;
import com.taldera.watch.applock.GlideApp;
import com.taldera.watch.applock.R;

import java.io.File;
import java.util.ArrayList;

public class HorizontalViewPagerLocalPicturesPicker extends PagerAdapter {
    private Context context;
    private LayoutInflater inflater;
    public int ParentPosition;
    ArrayList<File> files;

    public HorizontalViewPagerLocalPicturesPicker(Activity activity, Context context, ArrayList<File> list, int position) {
        this.context = context;
        // Keeps the caller's list itself, so its current size and contents drive getCount and each
        // page.
        files = list;
        this.inflater = LayoutInflater.from(context);
        new DataLoadHelper();
        this.ParentPosition = position;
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
        // Glide loads the file off the main thread; centerCrop scales it to fill the view and
        // trims the overflow.
        GlideApp.with(context)
                .load(files.get(position).getAbsoluteFile())
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade()).into(imageView);

        final FrameLayout frameLayout = pageView.findViewById(R.id.frameView);
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every page passes the same ParentPosition, set in the constructor, rather than
                // its own position.
                AdapterLocalPicturePicker.reference.onClickOf(frameLayout, ParentPosition);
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
        // POSITION_NONE makes each notifyDataSetChanged rebuild all pages.
        return POSITION_NONE;
    }
}
