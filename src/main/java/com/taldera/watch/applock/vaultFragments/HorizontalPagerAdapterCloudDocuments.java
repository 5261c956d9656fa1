/*
 * ViewPager adapter that shows one page per File. Each page inflates a document layout and shows
 * the file-type icon as Glide's placeholder and error image. A tap on the page opens
 * ActivityDriveDocuments. Pages are added to the container in instantiateItem and removed in
 * destroyItem, and the page view itself serves as the key object.
 */
package com.taldera.watch.applock.vaultFragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.taldera.watch.applock.ActivityDriveDocuments;
import com.taldera.watch.applock.GlideApp;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.Utils;

import java.io.File;
import java.util.ArrayList;

public class HorizontalPagerAdapterCloudDocuments extends PagerAdapter {

    private LayoutInflater inflater;
    private Context context;

    ArrayList<File> files;
    Activity activity;

    public HorizontalPagerAdapterCloudDocuments(Activity activity, Context context, ArrayList<File> files) {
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
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.item_document, container, false);

        ImageView imageView = (ImageView) view.findViewById(R.id.img_item);
        // The file type is derived from the file name using the activity as context.
        int defaultResId = Utils.getResIdFromFileType(Utils.getFileType(activity, files.get(position).getName()));
        GlideApp.with(context)
                .load("")
                .placeholder(defaultResId)
                .error(defaultResId)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);


        LinearLayout linearView = (LinearLayout)view.findViewById(R.id.linearView);
        // Every page opens ActivityDriveDocuments with no extras, so all pages lead to the same
        // screen.
        linearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ActivityDriveDocuments.class);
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
        // POSITION_NONE makes ViewPager destroy and recreate every page after
        // notifyDataSetChanged, so changes to files show up.
        return POSITION_NONE;
    }
}
