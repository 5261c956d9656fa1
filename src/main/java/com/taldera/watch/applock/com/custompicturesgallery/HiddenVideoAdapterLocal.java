/*
 * Shows locally hidden videos in a grid of ImagesImageModel entries. Each thumbnail is loaded with
 * Glide under a play icon, and a tap either toggles its checkbox or starts VidPlayerActivity. The
 * checkbox shows when isSelection is set on a model and is checked when isChecked is set. The
 * adapter keeps a running selectedCount and an allSelected flag and reports the count through
 * onItemSelectListener. HiddenVideosDirectoryWiseActivity.startSelection is a static flag read at
 * tap time, and it chooses between selecting and playing.
 */
package com.taldera.watch.applock.com.custompicturesgallery;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.taldera.watch.applock.GlideApp;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.VidPlayerActivity;
import com.taldera.watch.applock.com.interfaces.CustomItemClickListener;
import com.taldera.watch.applock.com.interfaces.onItemSelectListener;

import java.util.ArrayList;
import java.util.List;

public class HiddenVideoAdapterLocal extends RecyclerView.Adapter<HiddenVideoAdapterLocal.ViewHolder> {
    Context context;
    LayoutInflater inflater;
    FrameLayout.LayoutParams layoutParams;
    /**
     * itemCount changes only when getItemCount runs, and selectedCount is only moved by taps and
     * the bulk methods, never recounted from the models.
     */
    int selectedCount, itemCount;
    boolean allSelected;

    List<ImagesImageModel> videoList;
    CustomItemClickListener customItemClickListener;
    onItemSelectListener onItemSelectListener;

    public void setVisible(int visible) {
    }

    public HiddenVideoAdapterLocal(Context context, List<ImagesImageModel> list) {
        this.videoList = list;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.context = context;
        // Fall back to a default screen size when it has not been measured yet
        com.taldera.watch.applock.Utils.w = com.taldera.watch.applock.Utils.w < 1 ? 720 : com.taldera.watch.applock.Utils.w;
        com.taldera.watch.applock.Utils.h = com.taldera.watch.applock.Utils.h < 1 ? 1280 : com.taldera.watch.applock.Utils.h;
        // The grid cell side is a third of the width less 5 dp on screens up to 480 px, or less 10
        // dp on wider ones. Example: a width of 1080 gives 360 px minus the pixel size of 10 dp.
        // ViewHolder applies these params to each thumbnail.
        int cellSize = (com.taldera.watch.applock.Utils.w / 3) - Utils.dpToPx(context, com.taldera.watch.applock.Utils.w < 481 ? 5 : 10);
        this.layoutParams = new FrameLayout.LayoutParams(cellSize, cellSize);
        this.layoutParams.gravity = Gravity.CENTER;
    }

    /**
     * Hides every checkbox and redraws all rows. Checked state is kept.
     */
    public void disableSelection() {
        for (ImagesImageModel model : this.videoList) {
            model.isSelection = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Shows every checkbox without changing which videos are checked.
     */
    public void enableSelection() {
        for (ImagesImageModel model : this.videoList) {
            model.isSelection = true;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Stores the size for the comparisons in setAllSelected and the tap handler.
        this.itemCount = this.videoList.size();
        return this.itemCount;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Gathers paths of models whose getchecked is true, in list order. It gives an empty list when
     * nothing is checked.
     */
    public ArrayList<String> getSelectedPaths() {
        ArrayList<String> selectedPaths = new ArrayList<>();
        for (ImagesImageModel model : this.videoList) {
            if (model.getchecked()) {
                selectedPaths.add(model.path);
            }
        }
        return selectedPaths;
    }

    /**
     * Unchecks everything and resets both counters. The listener receives 0, and in selection mode
     * the checkboxes are hidden as well.
     */
    public void setAllDeSelected() {
        for (ImagesImageModel model : this.videoList) {
            model.isChecked = false;
        }
        this.selectedCount = 0;
        this.allSelected = false;
        notifyDataSetChanged();
        if (this.onItemSelectListener != null) {
            this.onItemSelectListener.onItemSelected(this.selectedCount);
        }
        if (HiddenVideosDirectoryWiseActivity.startSelection) {
            disableSelection();
        }
    }

    /**
     * Each call flips between checking all videos and unchecking all. When checking, selectedCount
     * takes itemCount, for example 5 for a list of 5.
     */
    public void setAllSelected() {
        this.allSelected = !this.allSelected;
        for (ImagesImageModel model : this.videoList) {
            model.isChecked = this.allSelected;
        }
        this.selectedCount = this.allSelected ? this.itemCount : 0;
        notifyDataSetChanged();
        if (this.onItemSelectListener != null) {
            this.onItemSelectListener.onItemSelected(this.selectedCount);
        }
    }

    public void setOnItemClickListener(CustomItemClickListener listener) {
        this.customItemClickListener = listener;
    }

    public void setOnItemSelectListener(onItemSelectListener listener) {
        this.onItemSelectListener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final ImagesImageModel imagesImageModel = this.videoList.get(position);
        // The same movie placeholder covers both loading and failure. No disk cache strategy is
        // set here, so Glide's default caching applies.
        GlideApp.with(this.context).load(imagesImageModel.path).centerCrop().placeholder(R.drawable.movie_holder).error(R.drawable.movie_holder).listener(new CustomReqListener(this.context, viewHolder)).transition(DrawableTransitionOptions.withCrossFade()).into(viewHolder.thumbnail);
        if (this.videoList.get(position).isSelection) {
            viewHolder.selectionIcon.setVisibility(View.VISIBLE);
            if (this.videoList.get(position).isChecked) {
                viewHolder.selectionIcon.setBackgroundResource(R.drawable.ic_checked);
            } else {
                viewHolder.selectionIcon.setBackgroundResource(R.drawable.ic_unchecked);
            }
        } else {
            viewHolder.selectionIcon.setVisibility(View.GONE);
        }
        // clickThumbnail was looked up with the same id as thumbnail, so this listener sits on the
        // thumbnail view itself.
        viewHolder.clickThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("tikcick", "||---------- " + HiddenVideosDirectoryWiseActivity.startSelection);
                // The mode is read per tap, and the row index comes from the position captured
                // when the row was bound.
                if (HiddenVideosDirectoryWiseActivity.startSelection) {
                    ImagesImageModel selectedModel = videoList.get(position);
                    boolean checked = !selectedModel.isChecked;
                    selectedModel.setChecked(checked);
                    // Keeping isSelection on means the checkbox stays visible after the full
                    // redraw below.
                    selectedModel.isSelection = true;
                    if (checked) {
                        HiddenVideoAdapterLocal.this.selectedCount++;
                    } else {
                        HiddenVideoAdapterLocal.this.selectedCount--;
                    }
                    // Example: with 4 videos and 3 checked, checking the last one gives 4 == 4 and
                    // sets allSelected. Unchecking any one then makes it false.
                    HiddenVideoAdapterLocal.this.allSelected = HiddenVideoAdapterLocal.this.selectedCount == HiddenVideoAdapterLocal.this.itemCount;
                    if (HiddenVideoAdapterLocal.this.onItemSelectListener != null) {
                        HiddenVideoAdapterLocal.this.onItemSelectListener.onItemSelected(HiddenVideoAdapterLocal.this.selectedCount);
                    }
                    HiddenVideoAdapterLocal.this.notifyDataSetChanged();
                    return;
                }
                try {
                    Intent intent = new Intent(HiddenVideoAdapterLocal.this.context, VidPlayerActivity.class);
                    // videoPath and currentPath both carry the full file path, and index carries
                    // the adapter position. A failure to start the player is swallowed, leaving
                    // the tap with no effect.
                    intent.putExtra("videoPath", videoList.get(position).path);
                    intent.putExtra("index", position);
                    intent.putExtra("currentPath", videoList.get(position).path);
                    HiddenVideoAdapterLocal.this.context.startActivity(intent);
                } catch (Exception unused) {
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(this.inflater.inflate(R.layout.raw_item_hidden_video, viewGroup, false));
    }

    /**
     * Returning false from both callbacks lets Glide set the image or error drawable as usual.
     */
    public class CustomReqListener implements RequestListener<Drawable> {

        public CustomReqListener(Context context, ViewHolder viewHolder) {
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            return false;
        }
    }

    /**
     * Holder for one video cell, which always shows the play icon.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView playIcon, selectionIcon, thumbnail, clickThumbnail;

        public ViewHolder(View view) {
            super(view);
            this.playIcon = view.findViewById(R.id.ivPlaybtn);
            this.playIcon.setVisibility(View.VISIBLE);
            this.thumbnail = view.findViewById(R.id.ivAlbumThumb);
            // Every holder receives the single LayoutParams instance built in the constructor, so
            // all thumbnails share the same square size.
            this.thumbnail.setLayoutParams(HiddenVideoAdapterLocal.this.layoutParams);
            this.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.clickThumbnail = view.findViewById(R.id.ivAlbumThumb);
            this.selectionIcon = view.findViewById(R.id.selection);
        }
    }
}
