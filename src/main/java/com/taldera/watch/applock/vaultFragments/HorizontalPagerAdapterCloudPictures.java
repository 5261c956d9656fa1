/*
 * Supplies pages to a ViewPager from a list of image files, one page per file. Each page inflates
 * the picture item layout, has Glide center-crop and cross-fade the file into its image view, and
 * opens ActivityCloudPictures when tapped. The object handed back to the pager is the inflated
 * view itself. That is why isViewFromObject compares by equality and destroyItem casts the object
 * back to a View to remove it.
 */
package com.taldera.watch.applock.vaultFragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.taldera.watch.applock.ActivityCloudPictures;
import com.taldera.watch.applock.GlideApp;
import com.taldera.watch.applock.R;

import java.io.File;
import java.util.ArrayList;

public class HorizontalPagerAdapterCloudPictures extends PagerAdapter {

    private LayoutInflater inflater;
    private Context context;
    ArrayList<File> files;
    Activity activity;

    /**
     * The list is kept by reference, so getCount reads its current size once the pager is told the
     * data changed. The context is used for inflating and loading, and the activity only to start
     * the next screen.
     */
    public HorizontalPagerAdapterCloudPictures(Activity activity, Context context, ArrayList<File> files) {
        this.context = context;
        this.activity = activity;
        this.files = files;
        inflater = LayoutInflater.from(context);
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
    public Object instantiateItem(ViewGroup view, int position) {
        View imageLayout = inflater.inflate(R.layout.item_picture, view, false);
        ImageView imageView = imageLayout.findViewById(R.id.img_item);

        GlideApp
                .with(context)
                .load(files.get(position).getAbsoluteFile())
                .centerCrop()
                .transition(new DrawableTransitionOptions().crossFade())
                .into(imageView);

        FrameLayout frameView = imageLayout.findViewById(R.id.frameView);
        frameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping any page opens the same screen; the tapped position is not passed along.
                Intent intent = new Intent(activity, ActivityCloudPictures.class);
                activity.startActivity(intent);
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
        // Returning POSITION_NONE for every page makes notifyDataSetChanged destroy and rebuild
        // all pages instead of keeping the existing ones.
        return PagerAdapter.POSITION_NONE;
    }
}
