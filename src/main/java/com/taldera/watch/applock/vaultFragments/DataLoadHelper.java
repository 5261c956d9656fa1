/*
 * Binds one video grid item through one of two static overloads. Each sets the play indicator and
 * loads the file into the item's image with Glide, using the file-type icon as placeholder and
 * error image. Then it attaches a tap handler. The overload that takes a position forwards taps to
 * the current GalleryVideoAlbumRecyclerviewAdapter. The other opens ActivityLocalVideo.
 * Constructing an instance stores it in the static reference.
 */
package com.taldera.watch.applock.vaultFragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.taldera.watch.applock.ActivityLocalVideo;
import com.taldera.watch.applock.GlideApp;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.Utils;
import com.taldera.watch.applock.custom.adapters.GalleryVideoAlbumRecyclerviewAdapter;

import java.io.File;

public class DataLoadHelper {

    /**
     * Holds the most recently constructed instance; each new DataLoadHelper() overwrites it.
     */
    public static DataLoadHelper reference;

    public DataLoadHelper() {
        this.reference = this;
    }

    public static void loadItemLocalVideos(final Activity activity, final Context context, View item, File file, final int position) {

        Log.e("test","========| In method------ loadItemLocalVideos  111");

        ImageView imageView = (ImageView) item.findViewById(R.id.img_item);

        ImageView topIndicator = (ImageView) item.findViewById(R.id.vid_indicator);
        topIndicator.setBackgroundResource(R.drawable.ic_vid_play);

        // The icon is chosen from the file type derived from the file name, so a file Glide cannot
        // decode still shows a type icon.
        int defaultResId = Utils.getResIdFromFileType(Utils.getFileType(context, file.getName()));

        // The signature is the file's last-modified time, so a file changed in place gets a new
        // cache key. Disk caching is off. thumbnail(0.5f) requests a half-size version that is
        // shown until the full image arrives.
        GlideApp.with(context)
                .load(file.getAbsoluteFile())
                .placeholder(defaultResId)
                .error(defaultResId)
                .signature(new ObjectKey(file.lastModified() + ""))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .thumbnail(0.5f)//Video Thumbnail
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);


        final FrameLayout frameView = (FrameLayout) item.findViewById(R.id.frameView);
        frameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // The adapter reference is read when the tap happens, not when the item is
                    // bound. The tap goes to whichever adapter is current at that moment. If the
                    // reference is null, nothing happens. Any exception thrown by onClickOf is
                    // caught and dropped.
                    GalleryVideoAlbumRecyclerviewAdapter reference = GalleryVideoAlbumRecyclerviewAdapter.reference;
                    if (reference != null) {
                        // The position is the one captured when this item was bound.
                        reference.onClickOf(frameView,position);
                    }
                }catch (Exception e){}

            }
        });

    }


    /**
     * Same loading as the overload above, but without a position. Every item opens
     * ActivityLocalVideo with no extras, so all taps lead to the same screen.
     */
    public static void loadItemLocalVideos(final Activity activity, final Context context, View item, File file) {

        ImageView imageView = (ImageView) item.findViewById(R.id.img_item);

        ImageView topIndicator = (ImageView) item.findViewById(R.id.vid_indicator);
        topIndicator.setBackgroundResource(R.drawable.ic_vid_play);

        int defaultResId = Utils.getResIdFromFileType(Utils.getFileType(context, file.getName()));

        GlideApp.with(context)
                .load(file.getAbsoluteFile())
                .placeholder(defaultResId)
                .error(defaultResId)
                .signature(new ObjectKey(file.lastModified() + ""))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .thumbnail(0.5f)//Video Thumbnail
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);


        FrameLayout frameView = (FrameLayout) item.findViewById(R.id.frameView);
        frameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ActivityLocalVideo.class);
                activity.startActivity(intent);
            }
        });

    }

}
