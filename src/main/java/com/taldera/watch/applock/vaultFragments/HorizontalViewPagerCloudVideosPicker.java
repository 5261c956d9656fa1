/*
 * Supplies ViewPager pages for video files in the picker flow. Each page inflates the video item
 * layout, sets a play indicator and loads the file's frame with Glide, using a file-type icon from
 * Utils as the placeholder and error image. A tap on the page frame is sent to
 * AdapterCloudVideoPicker.reference together with ParentPosition. POSITION_NONE has the pager
 * rebuild all pages when its data changes.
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

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.taldera.watch.applock.AdapterCloudVideoPicker;
import com.taldera.watch.applock.GlideApp;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.Utils;

import java.io.File;
import java.util.ArrayList;

public class HorizontalViewPagerCloudVideosPicker extends PagerAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Shared by reference with the caller, so the count follows later edits to the list.
     */
    ArrayList<File> files;
    /**
     * Sent unchanged with every tap, whichever page of this pager is showing.
     */
    public int ParentPosition;

    public HorizontalViewPagerCloudVideosPicker(Activity activity, Context context, ArrayList<File> files, int ParentPosition) {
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
        View view = inflater.inflate(R.layout.item_video, container, false);

        ImageView imageView = (ImageView) view.findViewById(R.id.img_item);
        ImageView vid_indicator = (ImageView) view.findViewById(R.id.vid_indicator);
        // Every page gets the play icon as its indicator background.
        vid_indicator.setBackgroundResource(R.drawable.ic_vid_play);


        String fileName = files.get(position).getName();
        com.taldera.watch.applock.MediaType type = Utils.getFileType(context, fileName);
        // The icon id comes from the file name's type and serves as both placeholder and error
        // image below.
        int id = Utils.getResIdFromFileType(type);

        // The last-modified time turned into a string is the cache signature, so a file changed on
        // disk misses the old cached entry. No disk cache is written, and a half-size thumbnail
        // request runs alongside the full load.
        GlideApp
                .with(context)
                .load(files.get(position).getAbsoluteFile())
                .placeholder(id)
                .error(id)
                .signature(new ObjectKey(files.get(position).lastModified() + ""))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .thumbnail(0.5f)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);

        final FrameLayout frame = (FrameLayout) view.findViewById(R.id.frameView);
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The frame captured when the page was built is passed with the pager's fixed
                // position.
                AdapterCloudVideoPicker.reference.onClickOf(frame,ParentPosition);
            }
        });

        container.addView(view);
        return view;
    }



    @Override
    public int getCount() {
        // An empty list gives zero pages.
        return files.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as its key, so identity with the view decides the
        // match.
        return view.equals(object);
    }
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells ViewPager to discard and re-create all pages on a data change.
        return POSITION_NONE;
    }

}
