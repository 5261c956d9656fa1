/*
 * Adapts a list of ImagesImageModel folders into RecyclerView rows that show the folder's
 * fileName, an image count and a cycling pager of its images. The count comes from a MediaStore
 * query on the folder's bucket id. The pager pages come from scanning folder.path on disk for
 * files whose MIME type contains "image". Because the two sources are independent, they may
 * disagree. The static reference is set to each new adapter, and the stored context is what the
 * MediaStore query runs through.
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
import com.taldera.watch.applock.vaultFragments.HorizontalViewPagerCloudPicturesPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdapterCloudPicturePicker extends RecyclerView.Adapter<AdapterCloudPicturePicker.ViewHolder> {

    LayoutInflater inflater;
    List<ImagesImageModel> images;
    Activity activity;
    CustomItemClickListener itemClickListener;
    /**
     * Every constructor call reassigns this, so only the latest adapter is reachable through it.
     */
    public static AdapterCloudPicturePicker reference = null;
    /**
     * Kept for the content resolver that countBucketItems queries.
     */
    Context context;
    public AdapterCloudPicturePicker(Activity activity, Context context, List<ImagesImageModel> images) {

        this.images = images;
        this.activity = activity;
        this.inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        reference = this;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they do not stay with a folder when the list changes.
        return position;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public void onClickOf(View v, int pos) {
        // Throws NullPointerException unless setOnItemClickListener was called before.
        this.itemClickListener.onItemClicked(v, pos);
    }


    public void setOnItemClickListener(CustomItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Holds the title, count and pager views, found once per inflated row. It is an inner class,
     * so each holder keeps a reference to its adapter.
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
    public void onBindViewHolder(final AdapterCloudPicturePicker.ViewHolder holder, int position) {


        ImagesImageModel folder = this.images.get(position);

        holder.titleView.setText(folder.fileName);
        // Counts MediaStore rows for this bucket id, not the files under folder.path.
        holder.countView.setText(String.valueOf(countBucketItems(folder.getBucketId())));
        // folder.path is listed as a directory, and its image files feed the pager.
        holder.pager.setAdapter(new HorizontalViewPagerCloudPicturesPicker(activity, activity, getAllFiles(new File(folder.path)), position));

    }

    @Override
    public AdapterCloudPicturePicker.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = inflater.inflate(R.layout.raw_item_folders_pictures, parent, false);
        AdapterCloudPicturePicker.ViewHolder holder = new AdapterCloudPicturePicker.ViewHolder(itemView);
        return holder;

    }
    // Counts the media store images in the given bucket
    private int countBucketItems(String bucketId) {
        // Restricts the query to rows whose BUCKET_ID equals the argument. The null projection
        // asks for every column, and the DATE_TAKEN ordering has no effect on the count. Any
        // exception yields 0, including the NullPointerException from a null cursor.
        try {
            String select = MediaStore.Images.Media.BUCKET_ID + " = ?";
            String bucketOrderBy = MediaStore.Images.Media.DATE_TAKEN + " DESC";
            Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, select, new String[]{bucketId}, bucketOrderBy);
            // Example: a bucket with 12 matching rows returns 12 after the cursor is closed. With
            // no rows, the cursor is closed below and 0 is returned.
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
     * Lists only direct, non-directory children whose MIME type contains "image", and a null from
     * listFiles leaves the list empty. Example: a.jpg and b.mp4 in folder.path give a one-element
     * list holding a.jpg.
     */
    public ArrayList<File> getAllFiles(File parentDir) {
        ArrayList<File> inFiles = new ArrayList<File>();
        File[] files = parentDir.listFiles();

        if (files != null && files.length > 0) {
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
     * Maps the lowercased extension through MimeTypeMap, so IMG.JPEG becomes image/jpeg. Returns
     * null for unknown extensions or on any exception.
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
