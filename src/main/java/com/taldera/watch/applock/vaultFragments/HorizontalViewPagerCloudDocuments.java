/*
 * Supplies a ViewPager with one page per file in a list, and each page shows an icon chosen from
 * the file's name rather than from its content. instantiateItem inflates the document item layout
 * and looks up an icon resource through Utils from the file type. It hands that icon to Glide and
 * routes a tap on the page frame to the shared AdapterCloudDocuments reference. getItemPosition
 * answers POSITION_NONE, so every page is rebuilt after the pager's data set changes.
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
import com.taldera.watch.applock.AdapterCloudDocuments;
import com.taldera.watch.applock.GlideApp;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.Utils;

import java.io.File;
import java.util.ArrayList;

public class HorizontalViewPagerCloudDocuments extends PagerAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Kept by reference as passed in, so getCount follows later changes the caller makes to the
     * same list.
     */
    ArrayList<File> files;
    /**
     * Handed to onClickOf on every tap, so all pages of one pager report this same value whichever
     * page is showing.
     */
    public int ParentPosition;
    Activity activity;



    public HorizontalViewPagerCloudDocuments(Activity activity,Context context, ArrayList<File> files,int ParentPosition) {
        this.context = context;
        // Stored because the file-type lookup in instantiateItem is given the activity rather than
        // the context.
        this.activity=activity;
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
        View view = inflater.inflate(R.layout.item_document, container, false);

        ImageView imageView = (ImageView) view.findViewById(R.id.img_item);
        String fileName =files.get(position).getName();
        com.taldera.watch.applock.MediaType type = Utils.getFileType(activity,fileName);
        // The same id is used as both placeholder and error image, so the file-type icon shows
        // while the request runs and if it fails.
        int id = Utils.getResIdFromFileType(type);

        GlideApp
                .with(context)
                .load("")
                .placeholder(id)
                .error(id)
                                .centerCrop()
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(imageView);

        final FrameLayout frame = (FrameLayout) view.findViewById(R.id.frameView);
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The captured final frame is passed, not the listener's view parameter.
                AdapterCloudDocuments.reference.onClickOf(frame,ParentPosition);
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
        // instantiateItem returns the page view itself as its key, so a page matches only its own
        // view.
        return view.equals(object);
    }
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells ViewPager that no old page keeps its place, so notifyDataSetChanged
        // destroys and re-instantiates all pages.
        return POSITION_NONE;
    }

}
