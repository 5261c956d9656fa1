/*
 * Adapts a list of DriveFilesVideos into RecyclerView folder rows titled with each item's parent
 * folder name. Binding lists that parent directory and hands the entries to a
 * HorizontalViewPagerCloudVideos built with the row position. The size of a second listing becomes
 * the count label. The public static reference is set by each constructor, and clicks reach the
 * listener through onClickOf once setOnItemClickListener has supplied it.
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

import com.taldera.watch.applock.CloudModels.DriveFilesVideos;
import com.taldera.watch.applock.com.interfaces.CustomItemClickListener;
import com.taldera.watch.applock.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;
import com.taldera.watch.applock.vaultFragments.HorizontalViewPagerCloudVideos;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdapterCloudVideo extends RecyclerView.Adapter<AdapterCloudVideo.ViewHolder> {

    LayoutInflater inflater;
    List<DriveFilesVideos> videos;
    Activity activity;
    CustomItemClickListener itemClickListener;
    /**
     * Every constructor call overwrites this, so it refers only to the adapter built last.
     */
    public static AdapterCloudVideo reference = null;

    public AdapterCloudVideo(Activity activity, Context context, List<DriveFilesVideos> videos) {

        this.videos = videos;
        this.activity = activity;
        this.inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        reference = this;
    }

    @Override
    public long getItemId(int position) {
        // Using the position as the id means ids do not follow a video when items are inserted or
        // removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public void onClickOf(View v, int pos) {
        // Throws NullPointerException if setOnItemClickListener was never called.
        this.itemClickListener.onItemClicked(v, pos);
    }


    public void setOnItemClickListener(CustomItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView countView;
        HorizontalInfiniteCycleViewPager pager;


        public ViewHolder(View itemView) {

            super(itemView);
            titleView =  itemView.findViewById(R.id.albumName);
            countView =  itemView.findViewById(R.id.tvCount);
            RelativeLayout rel = itemView.findViewById(R.id.DirectoryFrame);
            pager =  itemView.findViewById(R.id.hicvp);

        }

    }

    @Override
    public void onBindViewHolder(final AdapterCloudVideo.ViewHolder holder, int position) {


        DriveFilesVideos video = videos.get(position);

        holder.titleView.setText(video.getParentFileName());
        Log.e("mmmmmmmmmm","in adapters at position DirecoryName===== "+position +"====== "+video.getParentFileName());
        Log.e("mmmmmmmmmm","in adapters at position Directorypath==== "+position +"====== "+video.getParentPath());
        // The directory is scanned separately for the pager and for the count. Both therefore
        // include every entry there, videos or not, and subfolders too.
        holder.pager.setAdapter(new HorizontalViewPagerCloudVideos(activity, activity, getAllFiles(video), position));
        holder.countView.setText(String.valueOf(getAllFiles(video).size()));

    }

    @Override
    public AdapterCloudVideo.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates the video folder layout rather than the pictures layout used by the picture
        // adapters.
        View itemView = inflater.inflate(R.layout.raw_item_folders_videos, parent, false);
        AdapterCloudVideo.ViewHolder holder = new AdapterCloudVideo.ViewHolder(itemView);
        return holder;

    }
    /**
     * Returns all direct entries of the video's parent directory, with no type filter and
     * subdirectories included. A missing or unreadable directory makes listFiles return null,
     * which yields an empty list. Example: clip.mp4, notes.txt and a subfolder give three entries.
     */
    public ArrayList<File> getAllFiles(DriveFilesVideos file) {

        ArrayList<File> al = new ArrayList<File>();
        // Get all files in a directory

        Log.e("hjhjhjk", "# rootPath-------------------------------" + file.getFilePath());
        Log.e("hjhjhjk", "# parentPath-----------------------------" + file.getParentPath());


        File[] files = new File(file.getParentPath()).listFiles();
        Log.e("hjhjhjk", "files-------------------" + files);
        if (files == null) {
            return al;
        }


        if (files.length > 0) {
            Log.e("hjhjhjk", "files.length > 0-------------------" + files.length);
            // Reading element zero depends on this branch requiring at least one entry.
            Log.e("hjhjhjk", "files.length at 00000------------------" + files[0].getAbsolutePath());
            for (int j = 0; j < files.length; j++) {
                Log.e("hjhjhjk", "files[j]-------------------" + files[j]);
                al.add(files[j]);
            }

        }
        else {
            Log.e("hjhjhjk", "files.length == 0-------------------" + files.length);
        }

        return al;
    }

    /**
     * Counts the direct entries of the given directory as listFiles reports them, subdirectories
     * included.
     */
    public int getAllFilesSize(File file) {

        // Get all files in a directory
        File[] files = file.listFiles();
        return files.length;
    }

    /**
     * Derives the type from the lowercased file extension through MimeTypeMap, so MOVIE.MP4 gives
     * video/mp4. Unknown extensions and any exception give null.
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
