/*
 * Adapts a list of DriveFilesPictures into RecyclerView folder rows, each titled with the item's
 * parent folder name. At bind time getAllFiles lists every entry in that parent directory. The
 * same kind of listing drives both a HorizontalViewPagerCloudPictures built with the row position
 * and the count label. A public static reference is set to each newly constructed adapter, and
 * item clicks go through onClickOf to a listener that setOnItemClickListener must supply
 * beforehand.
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

import com.taldera.watch.applock.CloudModels.DriveFilesPictures;
import com.taldera.watch.applock.com.interfaces.CustomItemClickListener;
import com.taldera.watch.applock.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;
import com.taldera.watch.applock.vaultFragments.HorizontalViewPagerCloudPictures;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdapterCloudPicture extends RecyclerView.Adapter<AdapterCloudPicture.ViewHolder> {

    LayoutInflater inflater;
    List<DriveFilesPictures> pictures;
    Activity activity;
    CustomItemClickListener itemClickListener;
    /**
     * Every constructor call replaces this, so it refers only to the most recently built adapter.
     */
    public static AdapterCloudPicture reference = null;

    public AdapterCloudPicture(Activity activity, Context context, List<DriveFilesPictures> images) {

        this.pictures = images;
        this.activity = activity;
        this.inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        reference = this;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not tied to a picture and change when items
        // move.
        return position;
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }

    public void onClickOf(View v, int pos) {
        // Needs setOnItemClickListener to have run first; otherwise this throws
        // NullPointerException.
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
    public void onBindViewHolder(final AdapterCloudPicture.ViewHolder holder, int position) {


        DriveFilesPictures picture = pictures.get(position);

            holder.titleView.setText(picture.getParentFileName());
            Log.e("uuuuuuuuuuu","in adapters at position DirecoryName===== "+position +"====== "+picture.getParentFileName());
            Log.e("uuuuuuuuuuu","in adapters at position Directorypath==== "+position +"====== "+picture.getParentPath());
            // The directory is listed once for the pager and again for the count. Both include
            // subfolders and any non-image file found there.
            holder.pager.setAdapter(new HorizontalViewPagerCloudPictures(activity, activity, getAllFiles(picture), position));
            holder.countView.setText(String.valueOf(getAllFiles(picture).size()));

    }

    @Override
    public AdapterCloudPicture.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = inflater.inflate(R.layout.raw_item_folders_pictures, parent, false);
        return new AdapterCloudPicture.ViewHolder(itemView);

    }

    /**
     * Returns every direct entry of the picture's parent directory, files and subdirectories
     * alike, with no type filter. A null result from listFiles, as for a missing directory, gives
     * an empty list instead of an exception. Example: a folder with a.jpg, b.png and one subfolder
     * yields three entries.
     */
    public ArrayList<File> getAllFiles(DriveFilesPictures file) {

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
                // Indexing element zero relies on this branch requiring at least one entry.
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
     * Counts the direct entries of the given directory, subdirectories included, as listFiles
     * reports them.
     */
    public int getAllFilesSize(File file) {

        // Get all files in a directory
        File[] files = file.listFiles();
        return files.length;
    }

    /**
     * Looks the type up through MimeTypeMap from the lowercased file extension, so clip.PNG gives
     * image/png. Returns null for an unknown extension or any exception.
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
