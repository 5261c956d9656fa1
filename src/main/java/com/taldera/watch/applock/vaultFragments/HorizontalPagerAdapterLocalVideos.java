/*
 * Supplies ViewPager pages for video files, each with a center-cropped preview frame and a play
 * indicator. The file-type icon from Utils covers the frame while it loads and if loading fails,
 * and the cache key tracks the file's modification time. Tapping a page starts the fake or regular
 * local video screen according to fakeMode. The same flag is also passed as the boolean extra
 * isFake.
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

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.taldera.watch.applock.ActivityLocalVideo;
import com.taldera.watch.applock.GlideApp;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.Utils;
import com.taldera.watch.applock.fakeVault.activity.ActivityLocalVideoFake;

import java.io.File;
import java.util.ArrayList;

public class HorizontalPagerAdapterLocalVideos extends PagerAdapter {

    private LayoutInflater inflater;
    private Context context;
    ArrayList<File> files;
    Activity activity;
    boolean fakeMode;

    public HorizontalPagerAdapterLocalVideos(Activity activity, Context context, ArrayList<File> files, boolean fakeMode) {
        this.context = context;
        this.activity = activity;
        this.files = files;
        inflater = LayoutInflater.from(context);
        this.fakeMode = fakeMode;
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

        // The file name alone determines the MediaType, and so the resource id reused for
        // placeholder and error.
        com.taldera.watch.applock.MediaType fileType = Utils.getFileType(context,files.get(position).getName());
        int resource = Utils.getResIdFromFileType(fileType);

        // The request is keyed on lastModified as text, so a file whose lastModified is 12345 is
        // cached as "12345", and editing the file changes the key. DiskCacheStrategy.NONE keeps
        // results out of the disk cache, and thumbnail(0.5f) shows a half-size version first.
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

        FrameLayout frameView = imageLayout.findViewById(R.id.frameView);
        frameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The extra mirrors the branch taken: true for the fake screen and false for the
                // regular one.
                if(fakeMode) {
                    Intent intent = new Intent(activity, ActivityLocalVideoFake.class);
                    intent.putExtra("isFake",fakeMode);
                    activity.startActivity(intent);
                }else {
                    Intent intent = new Intent(activity, ActivityLocalVideo.class);
                    intent.putExtra("isFake",fakeMode);
                    activity.startActivity(intent);
                }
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
        // POSITION_NONE rebuilds all pages whenever the pager is notified of a change to the list.
        return PagerAdapter.POSITION_NONE;
    }
}
