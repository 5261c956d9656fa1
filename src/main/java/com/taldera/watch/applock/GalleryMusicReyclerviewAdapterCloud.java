/*
 * Adapter for a list of songs: each row gets a Glide-loaded cover, a name, an hh:mm:ss duration
 * and a checkbox whose visibility the constructor picks from a boolean. Selection is stored as the
 * isChecked flag on each MusicClass. setAllSelected, setAllDeSelected and the row click handler
 * change those flags and a shared selectedCount, then pass the count to onItemSelectListener.
 * getSelectedPaths collects the paths of flagged items in list order.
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

public class GalleryMusicReyclerviewAdapterCloud extends RecyclerView.Adapter<GalleryMusicReyclerviewAdapterCloud.ViewHolder> {
    List<MusicClass> musicList;
    LayoutInflater inflater;
    Context context;
    /**
     * GONE unless the constructor's flag is true or setVisible supplies another View visibility
     * constant.
     */
    int visibility = View.GONE;
    onItemSelectListener itemSelectListener;
    int itemTotal, selectedCount;
    boolean allSelected;

    /**
     * Ids are the positions themselves, so an item's id changes if items before it are inserted or
     * removed.
     */
    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    public GalleryMusicReyclerviewAdapterCloud(Context context, List<MusicClass> list, boolean visibility) {
        this.musicList = list;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        // true shows the selection checkboxes on every row, and false hides them.
        this.visibility = visibility ? View.VISIBLE : View.GONE;
    }

    /**
     * Parts are truncated, not rounded. For example, 59,999 ms is 0 h, 0 min and 59 s, so
     * "00:00:59", and 0 ms gives "00:00:00".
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
        // Stored because the select-all toggle and the click handler compare counts against it. It
        // is only as current as the last time RecyclerView asked for the count.
        itemTotal = musicList.size();
        return itemTotal;
    }

    /**
     * An empty list, or one with nothing checked, gives an empty result, never null.
     */
    public ArrayList<String> getSelectedPaths() {
        ArrayList<String> selected = new ArrayList<>();
        for (MusicClass model : musicList) {
            if (model.isChecked()) {
                selected.add(model.getFilePath());
            }
        }
        return selected;
    }

    /**
     * Clears every flag, resets the count and the toggle, and rebinds all rows so their boxes show
     * unchecked. The listener then receives 0.
     */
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
     * Each call flips allSelected and writes that value into every item. Two calls in a row
     * therefore select all and then clear all, and the listener sees itemTotal and then 0.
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
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Visibility is pushed on every bind, so a setVisible followed by a data refresh shows or
        // hides all boxes.
        holder.checkBox.setVisibility(visibility);
        MusicClass music = this.musicList.get(position);
        holder.fileName.setText(music.getFilename());
        holder.duration.setText(formatDuration(music.Duration));

        // No disk caching for covers. music_holder serves both as the loading image and as the
        // failure image, and the image cross-fades in when ready.
        GlideApp.with(this.context)
                .load(music.coverPath)
                .centerCrop()
                .placeholder(R.drawable.music_holder)
                .error(R.drawable.music_holder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(new GalleryMusicReyclerviewAdapterCloud.CustomReqListener(this.context, holder))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.thumbnail);
        // The position goes into the tag so the click handler can find the item without asking the
        // holder.
        holder.checkBox.setTag(Integer.valueOf(position));
        // The box is reset from the model on each bind, because a recycled holder still carries
        // its last item's check state.
        holder.checkBox.setChecked(musicList.get(position).isChecked);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.raw_item_song, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Neither callback consumes the event, since both return false, so Glide applies its default
     * result or error drawable to the target.
     */
    public class CustomReqListener implements RequestListener<Drawable> {
        public CustomReqListener(Context mContext, GalleryMusicReyclerviewAdapterCloud.ViewHolder viewHolder) {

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
                    // Requires a FrameLayout around the checkbox in raw_item_song, or the cast
                    // fails. That wrapper gets the scale animation.
                    FrameLayout bgShape = (FrameLayout) v.getParent();
                    bgShape.startAnimation(AnimationUtils.loadAnimation(context, R.anim.scale_button));
                    // Uses the position stored at bind time. If the list changes without a rebind,
                    // the tag can point at a different item.
                    int adapterPosition = (int) v.getTag();
                    MusicClass mMusic = musicList.get(adapterPosition);
                    boolean checked = !mMusic.isChecked;
                    mMusic.setChecked(checked);
                    if (checked) {
                        selectedCount++;
                    } else {
                        selectedCount--;
                    }

                    // True only when every row has been ticked individually. That lets the next
                    // setAllSelected call clear the whole list.
                    allSelected = (selectedCount ==  itemTotal);

                    if (itemSelectListener != null)
                        itemSelectListener.onItemSelected(selectedCount);
                }
            });
        }
    }
}
