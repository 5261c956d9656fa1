/*
 * Lists audio files in a RecyclerView with name, duration, embedded cover art and a checkbox. It
 * tracks a checked flag on each MusicClass plus a running selectedCount. Each bind opens the file
 * twice with MediaMetadataRetriever, once for duration and once for the embedded picture, on the
 * binding thread. Checkbox clicks, setAllSelected and setAllDeSelected change flags and count,
 * then report the total to the onItemSelectListener if one is set. getSelectedPaths scans the
 * flags rather than the count, and setVisible only stores the checkbox visibility, which rows take
 * up at their next bind.
 */
package com.taldera.watch.applock.custom.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.taldera.watch.applock.GlideApp;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.com.interfaces.onItemSelectListener;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class GalleryMusicRecyclerviewAdapter extends RecyclerView.Adapter<GalleryMusicRecyclerviewAdapter.ViewHolder> {
    List<MusicClass> musicList;
    LayoutInflater inflater;
    Context context;
    /**
     * Starts as GONE and is applied to the checkbox in onBindViewHolder.
     */
    int checkBoxVisibility = View.GONE;


    onItemSelectListener itemSelectListener;
    int selectedCount;
    /**
     * Set only in getItemCount, so setAllSelected and the click handler use the size seen at the
     * last count.
     */
    int totalCount;
    boolean allSelected;

    public GalleryMusicRecyclerviewAdapter(Context context, List<MusicClass> musicClasses) {
        musicList = musicClasses;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    /**
     * Reads the duration in milliseconds from the file's metadata. A file with no duration gives
     * an empty string, because extractMetadata then returns null.
     */
    private String getFormattedDuration(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String timeDuration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (timeDuration == null) return "";
            // A non-numeric duration string throws NumberFormatException, which this method does
            // not catch.
            long timeInMillisecond = Long.parseLong(timeDuration);
            String duration = formateMilliSeccond(timeInMillisecond);
            return duration;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds. Hours appear only when above zero,
     * minutes are unpadded, and seconds are padded to two digits. For example, 3,725,000 ms gives
     * "1:2:05" and 65,000 ms gives "1:05".
     */
    public static String formateMilliSeccond(long milliSeconds) {
        String finalTimerString = "";

        // Convert total duration into time

        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        // The remainder is below 3,600,000, so casting it to int before dividing cannot overflow.
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

            if (hours > 0) {
                finalTimerString = hours + ":";
            }

            finalTimerString = finalTimerString + minutes + ":";

            if (seconds < 10) {
                finalTimerString = finalTimerString + "0" + seconds;
            } else {
                finalTimerString = finalTimerString + seconds;
            }

        return finalTimerString;
    }


    /**
     * Returns the decoded embedded picture, or null when there is none. It also returns null when
     * setDataSource or decoding throws or memory runs out; the retriever is released in finally
     * either way.
     */
    public Bitmap coverpicture(String path) {
        Bitmap coverPath = null;
        MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
        try {
            metadataRetriever.setDataSource(path);
            byte[] art = metadataRetriever.getEmbeddedPicture();
            if (art != null) {
                coverPath = BitmapFactory.decodeByteArray(art, 0, art.length);
            }
            Log.e("coverPath", "--------------| " + String.valueOf(coverPath));
            return coverPath;
        } catch (Exception e) {
            // On an exception after decoding, the bitmap is recycled and null is returned instead.
            if (coverPath != null) {
                if (!coverPath.isRecycled()) {

                    coverPath.recycle();
                }
            }

            System.gc();
        } catch (OutOfMemoryError outOfMemoryError) {
            System.gc();
        } finally {
            try {
                metadataRetriever.release();
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    public int getItemCount() {
        totalCount = musicList.size();
        return musicList.size();
    }

    /**
     * Paths come back in list order, taken from the flags alone.
     */
    public ArrayList<String> getSelectedPaths() {
        ArrayList<String> a = new ArrayList<>();
        for (MusicClass mc : musicList) {
            if (mc.isChecked()) a.add(mc.getFilePath());
        }
        return a;
    }

    public void setAllDeSelected() {
        for (MusicClass m : musicList) {
            m.isChecked = false;
        }

        selectedCount = 0;
        allSelected = false;

        notifyDataSetChanged();
        if (itemSelectListener != null) {
            itemSelectListener.onItemSelected(selectedCount);
        }
    }

    /**
     * Toggles each call: the first checks every item, the next unchecks all. The count becomes
     * totalCount or 0, so totalCount must be current from getItemCount.
     */
    public void setAllSelected() {
        allSelected =!allSelected;

        for (MusicClass m : musicList) {
            m.isChecked = allSelected;
        }

        selectedCount = allSelected ? totalCount : 0;

        notifyDataSetChanged();
        if (itemSelectListener != null) {
            itemSelectListener.onItemSelected(selectedCount);
        }
    }

    public void setOnItemSelectListener(onItemSelectListener l) {
        this.itemSelectListener = l;
    }

    public void setVisible(int visibility) {
        checkBoxVisibility = visibility;
    }

    /**
     * Scales by 1024 with digitGroups = floor(log10(size)/log10(1024)). For example, 1,572,864
     * gives group 2, and 1,572,864/1024² = 1.5, so "1.5 MB".
     */
    public String size(long size) {
        if (size <= 0) return "0 B";
        final String[] units = new String[]{"B", "kB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.checkBox.setVisibility(checkBoxVisibility);
        MusicClass mc = musicList.get(position);
        holder.nameView.setText(mc.getFilename());
        File file=new File(mc.getFilePath());
        holder.durationView.setText(""+getFormattedDuration(file));
        // The bitmap can be null when the file has no embedded picture.
        BitmapDrawable bitmapDrawable =
                new BitmapDrawable(coverpicture(mc.getFilePath()));

        // The cover drawable serves as both placeholder and error image, center-cropped with a
        // cross-fade.
        GlideApp.with(context).load("").
                error(bitmapDrawable)
                .placeholder(bitmapDrawable).centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade()).into(holder.thumbView);


        // The click handler reads this tag to find which MusicClass to toggle.
        holder.checkBox.setTag(position);
        holder.checkBox.setChecked(musicList.get(position).isChecked);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.raw_item_music, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Both callbacks return false, so Glide goes on with its normal handling; the constructor
     * arguments are not kept.
     */
    public class CustomReqListener implements RequestListener<Drawable> {

        public CustomReqListener(Context context, ViewHolder viewHolder) {
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            return false;
        }
    }

    public class ViewHolder
            extends RecyclerView.ViewHolder {
        ImageView thumbView;
        CheckBox checkBox;
        TextView nameView;
        TextView durationView;


        public ViewHolder(View view) {
            super(view);
            thumbView = view.findViewById(R.id.ivAlbumThumb);
            checkBox = view.findViewById(R.id.checkBox1);
            nameView = view.findViewById(R.id.tvFileName);
            durationView = view.findViewById(R.id.tvDuration);
            LinearLayout mainFrame = view.findViewById(R.id.mainView);
            // Set once per holder; the position comes from the tag rebound on each bind. It flips
            // the flag, moves the total, sets allSelected when the total equals totalCount, and
            // reports the total.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout must place the checkbox directly inside a FrameLayout, or this
                    // cast throws.
                    FrameLayout f=(FrameLayout)v.getParent();
                    Animation a= AnimationUtils.loadAnimation(context, R.anim.scale_button);
                    f.startAnimation(a);

                    int pos = (int) v.getTag();
                    MusicClass mc = musicList.get(pos);
                    boolean currentCheckedState = mc.isChecked;
                    currentCheckedState = !currentCheckedState;
                    mc.setChecked(currentCheckedState);
                    if (currentCheckedState) {
                        selectedCount++;
                    } else {
                        selectedCount--;
                    }

                    allSelected = selectedCount == totalCount;

                    if (itemSelectListener != null) {
                        itemSelectListener.onItemSelected(selectedCount);
                    }

                }
            });
        }

    }
}
