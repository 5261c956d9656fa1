/*
 * Shows one page per image file inside a ViewPager. instantiateItem inflates the item_picture
 * layout and has Glide load the file cropped to fill, with a cross-fade. A tap on the page frame
 * reports the adapter-wide ParentPosition to the static AdapterLocalPicture.reference.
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
import com.taldera.watch.applock.AdapterLocalPicture;
import com.taldera.watch.applock.GlideApp;
import com.taldera.watch.applock.R;

import java.io.File;
import java.util.ArrayList;

public class HorizontalViewPagerLocalPictures extends PagerAdapter {
    private Context _context;
    private LayoutInflater inflater;
    public int ParentPosition;
    /**
     * The caller's list itself, read by index for each page and sized by getCount.
     */
    ArrayList<File> files;

    public HorizontalViewPagerLocalPictures(Activity activity, Context context, ArrayList<File> files, int position) {
        this._context = context;
        this.files = files;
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
        return files.size();
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View pageView = inflater.inflate(R.layout.item_picture, container, false);
        ImageView imageView = pageView.findViewById(R.id.img_item);
        // Glide decodes the file off the main thread and sets it into the view when ready; the
        // cross-fade animates its arrival.
        GlideApp.with(_context)
                .load(files.get(position).getAbsoluteFile())
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade()).into(imageView);

        final FrameLayout frameLayout = pageView.findViewById(R.id.frameView);
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports ParentPosition, fixed at construction and shared by all pages, not the
                // tapped page's index.
                AdapterLocalPicture.reference.onClickOf(frameLayout, ParentPosition);
            }
        });
        container.addView(pageView);
        return pageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own view, so instantiateItem must return the view it added.
        return view.equals(object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page.
        return POSITION_NONE;
    }
}
