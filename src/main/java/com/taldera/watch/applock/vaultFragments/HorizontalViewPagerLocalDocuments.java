/*
 * Supplies a ViewPager with one page per local document file, each showing an icon chosen from the
 * file name's type. instantiateItem inflates the document item layout and gets the icon id through
 * Utils, using the stored activity. It passes that id to Glide as both placeholder and error image
 * and forwards a tap on the page frame to AdapterLocalDocuments.reference with ParentPosition.
 * POSITION_NONE makes every page rebuild when the data set changes.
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
import com.taldera.watch.applock.AdapterLocalDocuments;
import com.taldera.watch.applock.GlideApp;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.Utils;

import java.io.File;
import java.util.ArrayList;

public class HorizontalViewPagerLocalDocuments extends PagerAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Kept by reference, so getCount follows changes the caller makes to this list.
     */
    ArrayList<File> files;
    /**
     * The same value is passed for every tapped page of this pager.
     */
    public int ParentPosition;
    /**
     * Stored only for the file-type lookup in instantiateItem.
     */
    Activity activity;

    public HorizontalViewPagerLocalDocuments(Activity activity, Context context, ArrayList<File> files, int ParentPosition) {
        this.context = context;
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
        // Only the file name is used, so the icon depends on its type and never on the file's
        // contents.
        int id = Utils.getResIdFromFileType(type);

        // The icon id is both placeholder and error image, so the type icon shows while the
        // request is pending and if it fails.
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

                // The captured final frame is passed rather than the listener's view parameter.
                AdapterLocalDocuments.reference.onClickOf(frame,ParentPosition);

            }
        });


        container.addView(view);
        return view;
    }



    @Override
    public int getCount() {
        // An empty list leaves the pager with no pages.
        return files.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager destroy and re-instantiate every page after
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

}
