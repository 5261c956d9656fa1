/*
 * Pages a set of video files inside one row of a video album list. Each page shows a
 * center-cropped preview frame with a play indicator and a file-type icon as fallback. A tap
 * reports the frame view and ParentPosition, the row index in the parent list, to the album
 * adapter's static reference. Pages are the inflated views, which destroyItem removes.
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
import com.taldera.watch.applock.GlideApp;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.Utils;
import com.taldera.watch.applock.custom.adapters.GalleryVideoAlbumRecyclerviewAdapter;

import java.io.File;
import java.util.ArrayList;

public class HorizontalPagerAdapterSelectionVideo extends PagerAdapter {

    private LayoutInflater inflater;
    private Context context;
    ArrayList<File> files;
    /**
     * Public and read when a page is tapped, so the latest assigned value is the one reported.
     */
    public int ParentPosition;

    public HorizontalPagerAdapterSelectionVideo(Activity activity, Context context, ArrayList<File> files, int PPosition){
        this.context = context;
        this.files = files;
        inflater = LayoutInflater.from(context);
        DataLoadHelper dataLoadHelper = new DataLoadHelper();
        ParentPosition = PPosition;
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

        Log.e("test","========| In method------ loadItemLocalVideos  111");

        ImageView imageView = imageLayout.findViewById(R.id.img_item);
        ImageView vidIndicator = imageLayout.findViewById(R.id.vid_indicator);
        vidIndicator.setBackgroundResource(R.drawable.ic_vid_play);

        // The resource id from the file-name type serves as both placeholder and error image.
        com.taldera.watch.applock.MediaType fileType = Utils.getFileType(context,files.get(position).getName());
        int resource = Utils.getResIdFromFileType(fileType);

        // The lastModified-based signature changes the key when the file changes, and
        // DiskCacheStrategy.NONE writes nothing to the disk cache. thumbnail(0.5f) shows a
        // half-size frame before the full one.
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

        final FrameLayout frameView = imageLayout.findViewById(R.id.frameView);
        frameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reference is read fresh on each tap, and when it is null the tap does
                // nothing. Any exception thrown by the callback is caught and dropped.
                try{
                    GalleryVideoAlbumRecyclerviewAdapter reference = GalleryVideoAlbumRecyclerviewAdapter.reference;
                    if(reference != null){
                        reference.onClickOf(frameView,ParentPosition);
                    }
                }catch (Exception e){}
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
        // POSITION_NONE forces all pages to be recreated on notifyDataSetChanged.
        return PagerAdapter.POSITION_NONE;
    }
}
