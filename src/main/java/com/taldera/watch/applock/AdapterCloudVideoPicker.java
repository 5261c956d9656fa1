/*
 * Adapts a list of ImagesImageModel folders into RecyclerView rows that show the folder's
 * fileName, a video count and a cycling pager of its videos. The count comes from a MediaStore
 * video query on the folder's bucket id. The pager pages come from scanning folder.path for files
 * whose MIME type contains "video". Because the sources are independent, the count and the number
 * of pages can differ. The static reference is set to each new adapter, and the stored context
 * supplies the content resolver for the query.
 */
package com.taldera.watch.applock;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldera.watch.applock.com.custompicturesgallery.ImagesImageModel;
import com.taldera.watch.applock.com.interfaces.CustomItemClickListener;
import com.taldera.watch.applock.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;
import com.taldera.watch.applock.vaultFragments.HorizontalViewPagerCloudVideosPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdapterCloudVideoPicker extends RecyclerView.Adapter<AdapterCloudVideoPicker.ViewHolder> {

    LayoutInflater inflater;
    List<ImagesImageModel> images;
    Activity activity;
    CustomItemClickListener itemClickListener;
    /**
     * Reassigned by every constructor, so it refers only to the most recent adapter.
     */
    public static AdapterCloudVideoPicker reference = null;
    /**
     * Used only for the content resolver in countBucketVideos.
     */
    Context context;

    public AdapterCloudVideoPicker(Activity activity, Context context, List<ImagesImageModel> images) {

        this.images = images;
        this.activity = activity;
        this.inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        reference = this;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions and change whenever the list order or size changes.
        return position;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public void onClickOf(View v, int pos) {
        // Requires a prior setOnItemClickListener call; otherwise this throws
        // NullPointerException.
        this.itemClickListener.onItemClicked(v, pos);
    }


    public void setOnItemClickListener(CustomItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Caches the three row views once per inflated layout. It is an inner class, so each holder
     * keeps a reference to its adapter.
     */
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
    public void onBindViewHolder(final AdapterCloudVideoPicker.ViewHolder holder, int position) {


        ImagesImageModel folder = this.images.get(position);

        holder.titleView.setText(folder.fileName);
        // Counts MediaStore video rows for this bucket id, not the files under folder.path.
        holder.countView.setText(String.valueOf(countBucketVideos(folder.getBucketId())));
        // folder.path is listed as a directory, and its video files become the pager pages.
        holder.pager.setAdapter(new HorizontalViewPagerCloudVideosPicker(activity, activity, getAllFiles(new File(folder.path)), position));

    }

    @Override
    public AdapterCloudVideoPicker.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Uses the video folder layout, unlike the picture picker's pictures layout.
        View itemView = inflater.inflate(R.layout.raw_item_folders_videos, parent, false);
        AdapterCloudVideoPicker.ViewHolder holder = new AdapterCloudVideoPicker.ViewHolder(itemView);
        return holder;

    }
    // Counts the media store videos in the given bucket
    private int countBucketVideos(String bucketId) {
        // Queries video rows whose BUCKET_ID matches, with every column and newest DATE_TAKEN
        // first, although ordering does not change the count. Any exception, including a null
        // cursor, falls through to return 0.
        try {

            String select = MediaStore.Video.Media.BUCKET_ID + " = ?";
            String bucketOrderBy = MediaStore.Video.Media.DATE_TAKEN + " DESC";
            Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, select, new String[]{bucketId}, bucketOrderBy);
            // Example: 5 matching videos return 5 after closing the cursor. An empty result closes
            // it below and returns 0.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                cursor.getString(1);
                int count = cursor.getCount();
                cursor.close();
                return count;
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * Keeps direct, non-directory children whose MIME type contains "video", so clip.mp4
     * (video/mp4) is kept and photo.jpg is dropped.
     */
    public ArrayList<File> getAllFiles(File parentDir) {
        ArrayList<File> inFiles = new ArrayList<File>();
        // Any exception, including the one from files.length when listFiles returns null, leaves
        // the list as collected so far.
        try {
            File[] files = parentDir.listFiles();

            if (files.length > 0) {
                for (int j = 0; j < files.length; j++) {
                    if (!files[j].isDirectory()) {
                        Log.e("hjhjhjk", "MIMEsss----------------" + getMimeType(files[j]));
                        if (getMimeType(files[j]) != null && getMimeType(files[j]).contains("video")) {
                            Log.e("hjhjhjk", "-------------------" + files[j].getAbsolutePath());
                            inFiles.add(files[j]);
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        return inFiles;
    }

    /**
     * Maps the lowercased extension through MimeTypeMap, so CLIP.MP4 gives video/mp4. An unknown
     * extension or any exception gives null.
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
