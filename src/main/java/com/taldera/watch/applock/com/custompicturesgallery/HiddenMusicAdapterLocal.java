/*
 * Lists audio files in a RecyclerView, one row per MusicClass, and switches each row's tap between
 * two behaviours based on the static HiddenMusicsDirectoryWiseActivity.startSelection flag. Every
 * bind opens the file twice with MediaMetadataRetriever, once for the duration text and once for
 * embedded cover art, and both reads run synchronously. In selection mode a tap flips the item's
 * isChecked flag, updates selectedCount and reports the count through onItemSelectListener.
 * Otherwise the tap fills the static PlayeMusicActivity.items list with playable paths and starts
 * that activity at the tapped file's index. The per-item isSelection and isChecked flags on
 * MusicClass are shared with the select-all and deselect methods, which change them and then
 * rebind every row.
 */
package com.taldera.watch.applock.com.custompicturesgallery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.taldera.watch.applock.PlayeMusicActivity;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.Utils;
import com.taldera.watch.applock.com.interfaces.onItemSelectListener;
import com.taldera.watch.applock.custom.adapters.GalleryMusicRecyclerviewAdapter;
import com.taldera.watch.applock.custom.adapters.MusicClass;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HiddenMusicAdapterLocal extends RecyclerView.Adapter<HiddenMusicAdapterLocal.ViewHolder> {
    LayoutInflater inflater;
    List<MusicClass> musics;
    Context context;
    /**
     * Mirrors whether every item is checked; setAllSelected flips it, and row taps recompute it.
     */
    boolean allSelected;
    /**
     * itemCount is refreshed only inside getItemCount, so the select-all and tap counting rely on
     * the RecyclerView having called it since the list last changed.
     */
    int itemCount, selectedCount;
    onItemSelectListener itemSelectListener;

    public HiddenMusicAdapterLocal(Context ctx, List<MusicClass> models) {
        this.musics = models;
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        context = ctx;
    }

    /**
     * Returns the formatted duration, or "0" on any exception, such as an unreadable file or a
     * missing duration key, where parseLong(null) throws.
     */
    private String getDurationText(File audioFile){

        try{
            long mDuration;
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
            mmr.setDataSource(audioFile.getAbsolutePath());
            String durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            mDuration = Long.parseLong(durationStr);
            String duration_formatted = formateMilliSeccond(mDuration);
            return duration_formatted;
            } finally {
                // Released in finally, so the retriever is freed on both the success path and the
                // failure path.
                mmr.release();
            }
        }
        catch (Exception e){
            return "0";
        }

    }

    /**
     * Builds "[h:]m:ss" with seconds padded to two digits and minutes left unpadded; for example
     * 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds, which becomes "1:2:05", and 65,000 ms
     * becomes "1:05".
     */
    public static String formateMilliSeccond(long milliSeconds) {
        String finalTimerString = "";
        String secondsString = "";

        // Convert total duration into time
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        // The cast applies to the remainder before the division, which is safe because a remainder
        // below one hour always fits in an int.
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // Add hours if there
        if (hours > 0) {
            finalTimerString = hours + ":";
        }

        // Prepending 0 to seconds if it is less than 10
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        finalTimerString = finalTimerString + minutes + ":" + secondsString;

        // return timer string
        return finalTimerString;
    }

    /**
     * Returns the decoded embedded artwork, or null when the file has none, when reading or
     * decoding throws, or when memory runs out.
     */
    public Bitmap coverpicture(String audioPath) {
        Bitmap bitmap = null;
        byte[] data = null;

        try {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
            mediaMetadataRetriever.setDataSource(audioPath);
            data = mediaMetadataRetriever.getEmbeddedPicture();
            if (data != null) {
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            }
            } finally {
                mediaMetadataRetriever.release();
            }
            Log.e("coverPath", "--------------| " + bitmap);
            return bitmap;
        } catch (Exception e) {
            // Recycles any bitmap already decoded before the failure, so its pixels are freed
            // before null is returned.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            System.gc();
            return null;
        } catch (OutOfMemoryError e2) {
            System.gc();
            return null;
        }
    }

    public void setVisible(int visible){
    }

    /**
     * Only the isSelection flags change here, so the checkboxes hide while each item's isChecked
     * value and selectedCount stay as they were.
     */
    public void disableSelection(){
        for (MusicClass musicClass:musics){
            musicClass.isSelection=false;
        }
        notifyDataSetChanged();
    }
    /**
     * Makes the checkbox visible on every row; the checked state is left untouched.
     */
    public void enableSelection(){
        for (MusicClass musicClass:musics){
            musicClass.isSelection=true;
        }
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View v = inflater.inflate(R.layout.raw_item_hidden_music, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        itemCount = musics.size();
        return musics.size();
    }
    /**
     * Paths come back in list order and include only items whose checked flag is set.
     */
    public ArrayList<String> getSelectedPaths() {
        ArrayList<String> selectedPaths= new ArrayList<>();
        for (MusicClass music : musics) {
            if (music.isChecked()) {
                selectedPaths.add(music.getFilePath());
            }
        }
        return selectedPaths;
    }

    /**
     * Clears every check, then reports a count of 0 to the listener. While the activity is still
     * in selection mode, it also hides the checkboxes.
     */
    public void setAllDeSelected(){
        for (MusicClass music : musics) {
            music.isChecked = false;
        }
        selectedCount=0;
        allSelected=false;

        notifyDataSetChanged();
        if (itemSelectListener != null) {
            itemSelectListener.onItemSelected(selectedCount);
        }
        if (HiddenMusicsDirectoryWiseActivity.startSelection){
            disableSelection();
        }
    }
    /**
     * Acts as a toggle, so the first call checks everything and the next call clears it; with 5
     * items and allSelected false, every item becomes checked and the listener receives 5.
     */
    public void setAllSelected(){
        allSelected = !allSelected;

        for (MusicClass music : musics) {
            music.isChecked = allSelected;
        }
        selectedCount = allSelected ? itemCount : 0;
        notifyDataSetChanged();
        if (itemSelectListener != null) {
            itemSelectListener.onItemSelected(selectedCount);
        }
    }
    public void setOnItemSelectListener(onItemSelectListener listener) {
        itemSelectListener = listener;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Picks the unit from the base-1024 magnitude; for 1536, log10(1536)/log10(1024) ≈ 1.06, which
     * truncates to 1 and gives "1.5 kB". The units array covers sizes below 1024^5.
     */
    public String size(long size) {
        if (size <= 0) return "0 B";
        final String[] units = new String[] { "B", "kB", "MB", "GB", "TB" };
        int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        final MusicClass md = musics.get(i);

        viewHolder.fileNameView.setText(md.getFilename());
        viewHolder.durationView.setText(""+getDurationText(new File(md.getFilePath())));

        BitmapDrawable bdrawable = null;
        // When the file has no cover, coverpicture returns null, so this drawable holds no bitmap.
        bdrawable = new BitmapDrawable(coverpicture(md.getFilePath()));

            // The cover drawable is passed as both the placeholder and the error image, so it
            // shows in the thumbnail whether the request is still pending or has failed.
            GlideApp.with(context).load("")
                    .error(bdrawable)
                    .placeholder(bdrawable)
                    .centerCrop()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(viewHolder.thumbnail);

        // The checkbox appears only while the item's isSelection flag is set, and its icon follows
        // isChecked.
        if (musics.get(i).isSelection) {
            viewHolder.selectionView.setVisibility(View.VISIBLE);

            if (musics.get(i).isChecked) {
                viewHolder.selectionView.setBackgroundResource(R.drawable.ic_checked);

            } else {
                viewHolder.selectionView.setBackgroundResource(R.drawable.ic_unchecked);

            }
        }
        else {
            viewHolder.selectionView.setVisibility(View.GONE);
        }


        viewHolder.containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("tikcick","||----------"+" "+HiddenMusicsDirectoryWiseActivity.startSelection);
                // The static flag is read when the tap happens, not when the row is bound.
                if (HiddenMusicsDirectoryWiseActivity.startSelection){

                    MusicClass music = musics.get(i);

                    boolean isChecked = !music.isChecked;
                    music.setChecked(isChecked);
                    music.isSelection = true;
                    // Counting is incremental; with 5 items and 3 checked, checking one more gives
                    // 4 and leaves allSelected false, and checking the last one gives 5, which
                    // equals itemCount, so allSelected becomes true.
                    selectedCount += isChecked ? 1 : -1;
                    allSelected = selectedCount == itemCount;
                    if (itemSelectListener != null) {
                        itemSelectListener.onItemSelected(selectedCount);
                    }
                    // Rebinds all rows so the checkbox icons match the new state.
                    notifyDataSetChanged();

                }
                else {
                    // Any exception while building the list or starting the activity is swallowed,
                    // so the tap then does nothing.
                    try {
                        int idx=0;
                        String filePath = musics.get(i).getFilePath();
                        // The intent carries only an index into this static list, which is
                        // replaced on every non-selection tap.
                        PlayeMusicActivity.items= new ArrayList<>();
                        boolean isFound=false;
                        // Collect playable files and remember the position of the tapped one
                        for (MusicClass music:musics){
                            // Only names that Utils.isAudioFile accepts are added, so idx is the
                            // tapped file's position within this filtered list rather than within
                            // musics. For example, if the second of three entries is rejected,
                            // tapping the third yields 1.
                            if (Utils.isAudioFile(context,new File(music.getFilePath()).getName())){
                                PlayeMusicActivity.items.add(music.getFilePath());
                                // The !isFound guard keeps the first match when paths repeat; if
                                // the tapped file is rejected, idx stays 0.
                                if (!isFound && music.getFilePath().equals(filePath)){
                                    idx=PlayeMusicActivity.items.size()-1;
                                    isFound=true;
                                }
                            }
                        }

                        Intent intent=new Intent(context, PlayeMusicActivity.class);
                        intent.putExtra("position",idx);
                        context.startActivity(intent);

                    }catch (Exception e){}
                }



            }
        });
    }

    /**
     * Caches the thumbnail, name, duration, container and checkbox views found in
     * raw_item_hidden_music, so onBindViewHolder can use them without looking them up again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView fileNameView;
        TextView durationView;
        LinearLayout containerView;
        ImageView selectionView;

        public ViewHolder(View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.ivAlbumThumb);
            fileNameView = itemView.findViewById(R.id.tvFileName);
            durationView = itemView.findViewById(R.id.tvDuration);
            containerView = itemView.findViewById(R.id.mainView);
            selectionView = itemView.findViewById(R.id.selection);

        }
    }

    /**
     * Both callbacks return false, which lets Glide update the target itself; the constructor
     * arguments are not stored.
     */
    public class CustomReqListener implements RequestListener<Drawable> {
        public CustomReqListener(Context ctx, GalleryMusicRecyclerviewAdapter.ViewHolder whichHolder) {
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

}
