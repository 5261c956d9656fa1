/*
 * Adapts a list of MusicClass entries into RecyclerView folder rows, each showing the entry's
 * filename, a count and a horizontally cycling pager. For every bound row, getAllFiles(MusicClass)
 * scans the entry's parent directory for audio files and turns each one into a new MusicClass.
 * That list sets the count and also feeds a HorizontalViewPagerCloudMusicPicker built with the row
 * position. The public static reference is set to each newly constructed adapter, so other code
 * can reach it without holding an instance. Clicks reach the listener only through onClickOf,
 * which needs setOnItemClickListener to have been called first.
 */
package com.taldera.watch.applock;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldera.watch.applock.com.interfaces.CustomItemClickListener;
import com.taldera.watch.applock.custom.adapters.MusicClass;
import com.taldera.watch.applock.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;
import com.taldera.watch.applock.vaultFragments.HorizontalViewPagerCloudMusicPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdapterCloudMusicsPicker extends RecyclerView.Adapter<AdapterCloudMusicsPicker.ViewHolder> {

    LayoutInflater inflater;
    List<MusicClass> musics;
    Activity activity;
    CustomItemClickListener itemClickListener;
    /**
     * Every constructor call overwrites this, so when several adapters exist it refers only to the
     * last one built.
     */
    public static AdapterCloudMusicsPicker reference = null;

    public AdapterCloudMusicsPicker(Activity activity, Context context, List<MusicClass> musics) {

        this.musics = musics;
        this.activity = activity;
        this.inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        reference = this;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift when the list changes and do not identify a music
        // entry.
        return position;
    }

    @Override
    public int getItemCount() {
        return musics.size();
    }

    public void onClickOf(View v, int pos) {
        // Throws NullPointerException if no listener was set through setOnItemClickListener.
        this.itemClickListener.onItemClicked(v, pos);
    }


    public void setOnItemClickListener(CustomItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView countView;
        HorizontalInfiniteCycleViewPager pager;


        /**
         * Looks up the title, count and pager views once per holder, so binding does not search
         * the row layout again.
         */
        public ViewHolder(View itemView) {

            super(itemView);
            titleView =  itemView.findViewById(R.id.albumName);
            countView =  itemView.findViewById(R.id.tvCount);
            RelativeLayout rel = itemView.findViewById(R.id.DirectoryFrame);
            pager =  itemView.findViewById(R.id.hicvp);

        }

    }

    @Override
    public void onBindViewHolder(final AdapterCloudMusicsPicker.ViewHolder holder, int position) {

        MusicClass musicClass = musics.get(position);

        holder.titleView.setText(musicClass.getFilename());
        // Each bind lists the parent directory twice, once here for the count and once for the
        // pager, so the two results can differ if the directory changes in between.
        holder.countView.setText(String.valueOf(getAllFiles(musicClass).size()));
        holder.pager.setAdapter(new HorizontalViewPagerCloudMusicPicker(activity, activity, getAllFiles(musicClass), position));

    }

    @Override
    public AdapterCloudMusicsPicker.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = inflater.inflate(R.layout.raw_item_folders_pictures, parent, false);
        return new AdapterCloudMusicsPicker.ViewHolder(itemView);

    }

    /**
     * Collects the audio files that sit directly in the given entry's parent directory as fresh
     * MusicClass entries. Each copy takes the cover path and duration of the given entry, not
     * values of its own. Example: a parent holding a.mp3, b.mp3, cover.jpg and one subfolder
     * yields two entries if Utils.getFileType reports AUDIO only for the two mp3 files.
     */
    public ArrayList<MusicClass> getAllFiles(MusicClass file) {

        ArrayList<MusicClass> al = new ArrayList<MusicClass>();
        // Any exception ends the scan and returns whatever was collected so far. This includes the
        // NullPointerException from files.length when listFiles returns null for a missing or
        // unreadable path.
        try {
            // Get all files in a directory

            Log.e("musicss", "rootPath-------------------------------" + new File(file.getParentPath()));


            File[] files = new File(file.getParentPath()).listFiles();
            Log.e("musicss", "files-------------------" + files);

            if (files.length > 0) {
                Log.e("musicss", "files.length > 0-------------------" + files.length);

                for (int j = 0; j < files.length; j++) {

                    if (!files[j].isDirectory())
                    {

                        // Directories are already skipped, and only names that Utils.getFileType
                        // classifies as AUDIO become songs.
                        if(Utils.getFileType(activity,files[j].getName())== MediaType.AUDIO)
                        {
                            MusicClass song = new MusicClass();
                            song.setFilename(files[j].getName());
                            song.setFilePath(files[j].getAbsolutePath());
                            song.setParentFileName(new File(file.getParentPath()).getName());
                            song.setParentPath(file.getParentPath());
                            song.setCoverPath(file.coverPath);
                            song.setBucketId("01");
                            song.setDuration(file.Duration);
                            // Marks each result as present on local storage and not on Drive.
                            song.setExistInDrive(false);
                            song.setExistInStorage(true);
                            al.add( song);                         }

                    }
                }
            } else {
                Log.e("musicss", "files.length == 0-------------------" + files.length);
            }

        } catch (Exception e) {

        }

        return al;
    }

    // Finds the image files directly inside the given directory
    public ArrayList<File> getAllFiles(File parentDir) {
        // Keeps only non-directory entries whose MIME type contains "image". So photo.JPG
        // (image/jpeg) is kept, while notes.txt (text/plain) and files with no known extension
        // (null) are dropped.
        ArrayList<File> inFiles = new ArrayList<File>();
        File[] files = parentDir.listFiles();

        if (files.length > 0) {
            for (int j = 0; j < files.length; j++) {
                if (!files[j].isDirectory()) {
                    Log.e("hjhjhjk", "MIMEsss----------------" + getMimeType(files[j]));
                    if (getMimeType(files[j]) != null && getMimeType(files[j]).contains("image")) {
                        Log.e("hjhjhjk", "-------------------" + files[j].getAbsolutePath());
                        inFiles.add(files[j]);
                    }
                }
            }
        }
        return inFiles;
    }

    /**
     * Resolves a MIME type from the file name's extension, lowercased first so that PHOTO.JPG and
     * photo.jpg both map to image/jpeg. Returns null when the extension is unknown or any
     * exception occurs.
     */
    public String getMimeType(File file) {
        String fileType = null;

        try {


            Uri uri = Uri.fromFile(file);
            if (uri.getScheme().equals("content")) {
                fileType = activity.getContentResolver().getType(uri);
            } else {
                fileType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()).toLowerCase());
            }
        } catch (Exception e) {
        }
        return fileType;
    }
}
