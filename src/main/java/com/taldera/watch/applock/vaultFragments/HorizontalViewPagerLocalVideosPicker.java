/*
 * Shows one page per video file inside a ViewPager for the picker screen, with a play icon over a
 * frame of the video. instantiateItem maps the file name to a type drawable through Utils and uses
 * it as placeholder and error image. Glide then loads the file, keyed by modification time and
 * kept out of the disk cache. A tap forwards the frame and the adapter-wide ParentPosition to the
 * static AdapterLocalVideoPicker.reference when it is set.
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

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.taldera.watch.applock.AdapterLocalVideoPicker;
import com.taldera.watch.applock.GlideApp;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.Utils;

import java.io.File;
import java.util.ArrayList;

public class HorizontalViewPagerLocalVideosPicker extends PagerAdapter {
    private Context context;
    private LayoutInflater inflater;
    public int ParentPosition;
    /**
     * The caller's list itself; getCount and every page read from it by index.
     */
    ArrayList<File> files;


    public HorizontalViewPagerLocalVideosPicker(Activity activity, Context context, ArrayList<File> list, int position) {
        this.context = context;
        this.files = list;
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
        View pageView = inflater.inflate(R.layout.item_video, container, false);
        Log.e("test", "========| In method------ loadItemLocalVideos  111");
        ImageView imageView = pageView.findViewById(R.id.img_item);
        final ImageView vidIndicator = pageView.findViewById(R.id.vid_indicator);
        // The play icon is always drawn as the indicator's background, independent of the detected
        // file type.
        vidIndicator.setBackgroundResource(R.drawable.ic_vid_play);
        com.taldera.watch.applock.MediaType fileType = Utils.getFileType(context, files.get(position).getName());
        // The same resource id serves as placeholder and error image, so a failed load keeps the
        // type icon in view.
        int resIdFromFileType = Utils.getResIdFromFileType(fileType);

        Log.e("buckkVideos", "44444444444444---------------| " + files.get(position).getAbsoluteFile());

        // A signature built from lastModified gives an edited file a new cache key. NONE skips the
        // disk cache, and thumbnail(0.5f) requests a half-size version that can appear first.
        GlideApp.with(context)
                .load(files.get(position).getAbsoluteFile())
                .placeholder(resIdFromFileType)
                .error(resIdFromFileType)
                .signature(new ObjectKey(files.get(position).lastModified() + ""))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .thumbnail(0.5f)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);

        final FrameLayout frameLayout = pageView.findViewById(R.id.frameView);
        frameLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Any exception from the callback is swallowed, so a failing tap handler never
                // crashes the pager.
                try {
                    AdapterLocalVideoPicker reference = AdapterLocalVideoPicker.reference;
                    // With no reference set, the tap is ignored.
                    if (reference != null) {
                        reference.onClickOf(frameLayout, ParentPosition);
                    }
                } catch (Exception ignored) {
                }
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
        // POSITION_NONE makes each notifyDataSetChanged destroy and rebuild every page.
        return POSITION_NONE;
    }
}
