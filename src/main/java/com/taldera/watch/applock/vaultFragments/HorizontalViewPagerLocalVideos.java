/*
 * Shows one page per video file inside a ViewPager, each page holding a frame from the video with
 * a play icon on top. instantiateItem looks up a type-specific drawable through Utils and uses it
 * as Glide's placeholder and error image. Glide then loads the file with a signature from its
 * modification time and no disk caching. A tap calls the static AdapterLocalVideo.reference with
 * the adapter-wide ParentPosition, and only when that reference is set.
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
import com.taldera.watch.applock.AdapterLocalVideo;
import com.taldera.watch.applock.GlideApp;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.Utils;

import java.io.File;
import java.util.ArrayList;

public class HorizontalViewPagerLocalVideos extends PagerAdapter {
    private Context _context;
    private LayoutInflater inflater;
    public int ParentPosition;
    ArrayList<File> files;

    public HorizontalViewPagerLocalVideos(Activity activity, Context context, ArrayList<File> files, int position) {
        _context = context;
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
        View pageView = inflater.inflate(R.layout.item_video, container, false);
            Log.e("test", "========| In method------ loadItemLocalVideos  111");
            ImageView imageView = pageView.findViewById(R.id.img_item);
            final ImageView vidIndicator = pageView.findViewById(R.id.vid_indicator);
            // The play icon is set on every page, whatever the file type turns out to be.
            vidIndicator.setBackgroundResource(R.drawable.ic_vid_play);
            // The file type comes from the file name alone, and the resource id chosen for it is
            // shown while loading and if loading fails.
            com.taldera.watch.applock.MediaType fileType = Utils.getFileType(_context, files.get(position).getName());
            int resIdFromFileType = Utils.getResIdFromFileType(fileType);
            // Keying the request on lastModified makes a changed file produce a new cache key.
            // NONE stores nothing on disk, and thumbnail(0.5f) may show a half-size version first.
            GlideApp.with(_context)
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
                        // The view passed in is the frame this listener is set on.
                        public void onClick(View view) {
                            AdapterLocalVideo reference = AdapterLocalVideo.reference;
                            // The static reference may be unset, so a tap then does nothing.
                            if (reference != null) {
                                reference.onClickOf(view, ParentPosition);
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
        // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, reloading each
        // video frame.
        return POSITION_NONE;
    }
}
