/*
 * Backs a RecyclerView list of songs. Each row shows a MusicClass item's filename, a checkbox and
 * a thumbnail loaded with Glide, and tapping the row flips that item's checked flag. animateTo
 * brings the stored list in line with a new one in three passes (removals, insertions, then
 * moves), and each pass sends a per-item notify call. getselectedMusicList reads the checked flags
 * back as file paths. The list given to the constructor is edited in place, so the caller's list
 * changes too.
 */
package com.taldera.watch.applock.custom.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.taldera.watch.applock.GlideApp;
import com.taldera.watch.applock.R;

import java.util.ArrayList;
import java.util.List;

public class RecyclerMusicAdapter extends RecyclerView.Adapter<RecyclerMusicAdapter.MyViewHolder> {
    Context context;
    private List<MusicClass> musicList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        public View llItem;
        public TextView title, duration;
        public CheckBox chkBox;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.tvName);
            duration = (TextView) view.findViewById(R.id.tvDuration);
            chkBox = (CheckBox) view.findViewById(R.id.checkBox1);
            thumbnail = (ImageView) view.findViewById(R.id.ivAlbumThumb);
            llItem = view.findViewById(R.id.mainView);
        }
    }

    public RecyclerMusicAdapter(Context n_context, List<MusicClass> songList) {
        context = n_context;
        this.musicList = songList;
    }

    /**
     * Walks the new list in ascending order and inserts each absent model at its own index. For
     * example, current [A,C] and new [A,B,C] inserts B at 1. Presence is checked with contains,
     * which uses equals.
     */
    private void addMissingItems(List<MusicClass> newModels) {
        int size = newModels.size();
        for (int index = 0; index < size; index++) {
            final MusicClass model = newModels.get(index);
            if (!musicList.contains(model)) {
                addItem(index, model);
            }
        }
    }

    public void addItem(int position, MusicClass model) {
        musicList.add(position, model);
        notifyItemInserted(position);
    }

    /**
     * Removal must run first, so that the inserts and moves only ever see models that are also in
     * the new list.
     */
    public void animateTo(List<MusicClass> models) {
        removeMissingItems(models);
        addMissingItems(models);
        reorderItems(models);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return musicList == null ? 0 : musicList.size();
    }

    /**
     * Returns an empty list when nothing is checked.
     */
    public ArrayList<String> getselectedMusicList() {
        ArrayList<String> temp_listpath = new ArrayList<>();
        for (MusicClass entity : musicList) {
            if (entity.isChecked()) {
                temp_listpath.add(entity.getFilePath());
            }
        }
        return temp_listpath;
    }

    /**
     * Removing first shifts the later items down by one, which matches what notifyItemMoved
     * expects.
     */
    public void moveItem(int fromPosition, int toPosition) {
        final MusicClass model = musicList.remove(fromPosition);
        musicList.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    private void removeMissingItems(List<MusicClass> newModels) {
        // Runs backward, so each removal only shifts indices that have already been visited.
        for (int i = musicList.size() - 1; i >= 0; i--) {
            final MusicClass model = musicList.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    public MusicClass removeItem(int position) {
        final MusicClass model = musicList.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    private void reorderItems(List<MusicClass> newModels) {
        // Places models from the last target slot down to the first. For example, current [B,A]
        // and new [A,B] moves B from 0 to 1, giving [A,B]; A is then already at 0.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final MusicClass model = newModels.get(toPosition);
            final int fromPosition = musicList.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        MusicClass fp = musicList.get(position);
        holder.title.setText(fp.getFilename());
        // The state comes from the model, because recycled holders keep the previous row's
        // checkbox state.
        holder.chkBox.setChecked(fp.isChecked);
        holder.chkBox.setTag(position);
        GlideApp.with(context).load(fp.getFilePath()).placeholder(R.drawable.audio_placeholder).error(R.drawable.audio_placeholder).transition(DrawableTransitionOptions.withCrossFade()).into(holder.thumbnail);
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gets the checkbox through the row tag that is set at the end of binding.
                CheckBox cBox = (CheckBox) view.getTag();
                // Asks the holder for its current position, since the bound position can go stale
                // after inserts or moves.
                int position = holder.getAdapterPosition();
                musicList.get(position).isChecked = !musicList.get(position).isChecked;
                cBox.setChecked(musicList.get(position).isChecked);
            }
        });
        // Odd rows use set1 and even rows use set2.
        holder.llItem.setBackgroundColor(position % 2 == 1 ? context.getColor(R.color.set1) : context.getColor(R.color.set2));
        holder.llItem.setTag(holder.chkBox);
    }

    @Override
    public RecyclerMusicAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_item_song, parent, false);
        return new RecyclerMusicAdapter.MyViewHolder(itemView);
    }
}
