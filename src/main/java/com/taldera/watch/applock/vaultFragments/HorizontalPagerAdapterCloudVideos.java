/*
 * Feeds a ViewPager one page per video file, each showing a center-cropped preview frame with a
 * play indicator on top. A file-type icon, found from the file name through Utils, stands in while
 * the frame loads and if loading fails. Pages are the inflated views themselves, and tapping any
 * of them opens ActivityCloudVideos.
 */
package com.taldera.watch.applock.vaultFragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.taldera.watch.applock.ActivityCloudVideos;
import com.taldera.watch.applock.GlideApp;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.Utils;

import java.io.File;
import java.util.ArrayList;

public class HorizontalPagerAdapterCloudVideos extends PagerAdapter {

    private LayoutInflater inflater;
    private Context context;
    ArrayList<File> files;
    Activity activity;

    public HorizontalPagerAdapterCloudVideos(Activity activity, Context context, ArrayList<File> files) {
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
        View imageLayout = inflater.inflate(R.layout.item_video, view, false);
        ImageView imageView = imageLayout.findViewById(R.id.img_item);
        ImageView vidIndicator = imageLayout.findViewById(R.id.vid_indicator);
        vidIndicator.setBackgroundResource(R.drawable.ic_vid_play);

        // Utils turns the file name into a MediaType and then into a drawable resource id. That id
        // is used as both the placeholder and the error image.
        com.taldera.watch.applock.MediaType fileType = Utils.getFileType(context,files.get(position).getName());
        int resource = Utils.getResIdFromFileType(fileType);

        // The cache signature is the file's lastModified time as text. A file with lastModified
        // 12345 is keyed "12345", and a rewritten file gets a new key. With DiskCacheStrategy.NONE
        // nothing is written to Glide's disk cache, and thumbnail(0.5f) first shows the frame at
        // half the target size before the full one.
        GlideApp
                .with(context)
                .load(files.get(position).getAbsoluteFile())
                .placeholder(resource)
                .error(resource)
                .signature(new ObjectKey(files.get(position).lastModified() + ""))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .thumbnail(0.5f)
                .transition(new DrawableTransitionOptions().crossFade())
                .into(imageView);

        RelativeLayout frameView = imageLayout.findViewById(R.id.relativeView);
        frameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ActivityCloudVideos.class);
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
        // POSITION_NONE makes every notifyDataSetChanged recreate all pages, so changes to the
        // file list show up on pages already built.
        return PagerAdapter.POSITION_NONE;
    }
}
