/*
 * Shows music items in a RecyclerView: each row has a cover thumbnail loaded with Glide, a file
 * name, a formatted duration and a checkbox. The checked state lives in the MusicClass objects of
 * the supplied list. The select-all methods and the ViewHolder click handler both write that flag
 * and keep a running selectedCount, and report it to the registered onItemSelectListener after
 * each change. getSelectedPaths reads the flags back as file paths.
 */
package com.taldera.watch.applock;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.taldera.watch.applock.com.interfaces.onItemSelectListener;
import com.taldera.watch.applock.custom.adapters.MusicClass;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GalleryMusicRecyclerviewAdapter extends RecyclerView.Adapter<GalleryMusicRecyclerviewAdapter.ViewHolder> {
    List<MusicClass> musicList;
    LayoutInflater inflater;
    Context context;
    /**
     * Applied to every row's checkbox on bind, and GONE by default. A change through setVisible
     * only reaches rows as they are bound again.
     */
    int visibility = View.GONE;
    onItemSelectListener itemSelectListener;
    /**
     * selectedCount is adjusted up and down rather than recounted from the list, so it matches the
     * flags only while they change through this adapter.
     */
    int itemTotal, selectedCount;
    boolean allSelected;


    public GalleryMusicRecyclerviewAdapter(Context context, List<MusicClass> list, boolean visibility) {
        this.musicList = list;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    /**
     * Splits the milliseconds into whole hours, leftover minutes and leftover seconds. For
     * example, 3,723,000 ms gives 1 h, 62 - 60 = 2 min and 3723 - 3720 = 3 s, so "01:02:03". Hours
     * do not wrap, so 100 hours prints as "100:00:00".
     */
    private String formatDuration(long millis) {
        String hms = String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
        return hms;
    }

    @Override
    public int getItemCount() {
        // itemTotal is refreshed only here, so setAllSelected and the click handler use the size
        // from RecyclerView's last count request.
        itemTotal = musicList.size();
        return itemTotal;
    }

    public ArrayList<String> getSelectedPaths() {
        ArrayList<String> selected = new ArrayList<>();
        for (MusicClass model : musicList) {
            if (model.isChecked) {
                selected.add(model.getFilePath());
            }
        }
        return selected;
    }

    public void setAllDeSelected() {
        for (MusicClass music : musicList) {
            music.isChecked = false;
        }
        selectedCount = 0;
        allSelected = false;
        notifyDataSetChanged();

        if (itemSelectListener != null)
            itemSelectListener.onItemSelected(selectedCount);
    }

    /**
     * Toggles instead of always selecting: the first call checks every item and reports itemTotal,
     * and the next clears them and reports 0. The click handler also sets allSelected once every
     * row is checked by hand, so a call after that clears everything.
     */
    public void setAllSelected() {
        allSelected = !allSelected;
        for (MusicClass music : musicList) {
            music.isChecked = allSelected;
        }
        selectedCount = (allSelected) ? itemTotal : 0;
        notifyDataSetChanged();

        if (itemSelectListener != null)
            itemSelectListener.onItemSelected(selectedCount);
    }

    public void setOnItemSelectListener(onItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    public void setVisible(int i) {
        visibility = i;
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.checkBox.setVisibility(visibility);
        MusicClass music = this.musicList.get(position);
        holder.fileName.setText(music.getFilename());
        holder.duration.setText(formatDuration(music.Duration));
        // Covers bypass the disk cache. The music_holder drawable shows while loading and again if
        // the load fails.
        GlideApp.with(this.context)
                .load(music.coverPath)
                .centerCrop()
                .placeholder(R.drawable.music_holder)
                .error(R.drawable.music_holder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(new CustomReqListener(this.context, holder))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.thumbnail);
        // The tag is the click handler's only link from the checkbox back to the item's position.
        holder.checkBox.setTag(Integer.valueOf(position));
        // Holders are recycled, so the box must be reset from the model, or a reused row would
        // show the previous item's state. setChecked does not fire the OnClickListener, so the
        // count stays untouched.
        holder.checkBox.setChecked(musicList.get(position).isChecked);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.raw_item_song, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Both callbacks return false, which lets Glide go on to put the loaded drawable, or the error
     * drawable, into the ImageView. The constructor arguments are not kept.
     */
    public class CustomReqListener implements RequestListener<Drawable> {
        public CustomReqListener(Context mContext, ViewHolder viewHolder) {

        }

        @Override
        public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
            return false;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        CheckBox checkBox;
        TextView fileName, duration;


        public ViewHolder(View view) {
            super(view);

            thumbnail = view.findViewById(R.id.ivAlbumThumb);
            checkBox = view.findViewById(R.id.checkBox1);
            fileName = view.findViewById(R.id.tvFileName);
            duration = view.findViewById(R.id.tvDuration);
            LinearLayout mainView = view.findViewById(R.id.mainView);

            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout must give the checkbox a FrameLayout parent, or this cast throws.
                    // The scale animation plays on that parent.
                    FrameLayout bgShape = (FrameLayout) v.getParent();
                    bgShape.startAnimation(AnimationUtils.loadAnimation(context, R.anim.scale_button));
                    int adapterPosition = (int) v.getTag();
                    MusicClass mMusic = musicList.get(adapterPosition);
                    // The CheckBox has already flipped its own display on click, so only the model
                    // flag and the count change here, with no notify call.
                    boolean checked = !mMusic.isChecked;
                    mMusic.setChecked(checked);
                    if (checked) {
                        selectedCount++;
                    } else {
                        selectedCount--;
                    }

                    // With itemTotal 3, checking rows one by one moves selectedCount to 1, 2 and
                    // then 3, and allSelected turns true only at 3.
                    allSelected = (selectedCount == itemTotal);

                    if (itemSelectListener != null)
                        itemSelectListener.onItemSelected(selectedCount);
                }
            });
        }
    }
}
