/*
 * Shows video albums for picking, one row per ImagesImageModel, with the album name, the number of
 * MediaStore video rows whose bucket_id matches the model, and a horizontal cycling pager of files
 * in the model's path whose MIME type contains "video". The count comes from the media index and
 * the pager from the file system, so the two can differ. Clicks go through a listener the caller
 * sets and then fires via onClickOf. Each new instance also stores itself in the static reference
 * field.
 */
package com.taldera.watch.applock;

import android.app.Activity;
import android.content.ContentResolver;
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
import com.taldera.watch.applock.vaultFragments.HorizontalViewPagerLocalVideosPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdapterLocalVideoPicker extends RecyclerView.Adapter<AdapterLocalVideoPicker.ViewHolder> {
    /**
     * Overwritten by every constructor call, so it points at the newest picker adapter.
     */
    public static AdapterLocalVideoPicker reference;
    Activity activity;
    Context context;
    LayoutInflater inflater;
    List<ImagesImageModel> models;

    public AdapterLocalVideoPicker(Activity activity, Context context, List<ImagesImageModel> list) {
        this.reference = this;
        this.models = list;
        this.activity = activity;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.context = context;
    }

    public int getItemCount() {
        return this.models.size();
    }

    public long getItemId(int position) {
        return (long) position;
    }


    /**
     * Counts MediaStore video rows in the bucket; the "datetaken DESC" order does not change the
     * count. An empty result returns 0, and so does a null cursor or a failed query, because both
     * end in the catch.
     */
    private int countVideos(String bucketId) {
        try {
            Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, "bucket_id = ?", new String[]{bucketId}, "datetaken DESC");
            if (cursor.getCount() <= 0) {
                cursor.close();
                return 0;
            }
            cursor.moveToFirst();
            int count = cursor.getCount();
            cursor.close();
            return count;

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }


    /**
     * Keeps non-directory entries whose MIME type contains "video". The whole scan sits inside a
     * try, so a null listing (a path that is not a directory) or any error returns the files
     * gathered so far, which is often none.
     */
    public ArrayList<File> getAllFiles(File file) {
        ArrayList<File> filesInFolder = new ArrayList<>();
        try {
            File[] files = file.listFiles();
            if (files.length <= 0) {
                return filesInFolder;
            }
            for (int i = 0; i < files.length; i++) {
                if (!files[i].isDirectory()) {
                    Log.e("hjhjhjk", "MIMEsss----------------" + getMimeType(files[i]));
                    if (getMimeType(files[i]) != null && getMimeType(files[i]).contains("video")) {
                        Log.e("hjhjhjk", "-------------------" + files[i].getAbsolutePath());
                        filesInFolder.add(files[i]);
                    }
                }
            }
            return filesInFolder;
        } catch (Exception unused) {
            return filesInFolder;
        }
    }



    /**
     * Counts every entry, directories included. It sits outside any try, so a null listing throws
     * to the caller.
     */
    public int getAllFilesSize(File file) {
        return file.listFiles().length;
    }

    /**
     * Looks up the type from the lowercased file extension, e.g. "a.MKV" gives "mkv", unless the
     * Uri scheme is content, in which case the resolver is asked. Any exception returns null.
     */
    public String getMimeType(File file) {
        String mimeType;
        try {
            Uri uri = Uri.fromFile(file);
            if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
                mimeType = this.activity.getContentResolver().getType(uri);
            } else {
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()).toLowerCase());
            }
            return mimeType;
        } catch (Exception unused) {
            return null;
        }
    }



    CustomItemClickListener itemClickListener;

    /**
     * No null check on the listener; setOnItemClickListener has to be called before any click is
     * forwarded.
     */
    public void onClickOf(View view, int position) {
        itemClickListener.onItemClicked(view, position);
    }

    public void setOnItemClickListener(CustomItemClickListener clickListener) {
        itemClickListener = clickListener;
    }







    /**
     * countVideos runs twice per bind, once for the label and once for the log, and each run is a
     * separate query. The pager lists imagesImageModel.path itself, without appending fileName.
     */
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        ImagesImageModel imagesImageModel = models.get(position);
        viewHolder.albumName.setText(imagesImageModel.fileName);
        viewHolder.count.setText(String.valueOf(countVideos(imagesImageModel.getBucketId())));
        Log.e("buckkVideos", "2222222222---------------| " + imagesImageModel.fileName + "--------TOTAL ------------------| " + countVideos(imagesImageModel.getBucketId()));
        Log.e("buckkVideos", "3333333333---------------| " + imagesImageModel.path);
        viewHolder.viewPager.setAdapter(new HorizontalViewPagerLocalVideosPicker(this.activity, activity, getAllFiles(new File(imagesImageModel.path)), position));
    }

    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.raw_item_folders_videos, viewGroup, false));
    }

    /**
     * Caches one row's views from raw_item_folders_videos for reuse on later binds.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView albumName;


        TextView count;
        HorizontalInfiniteCycleViewPager viewPager;

        public ViewHolder(View view) {
            super(view);
            RelativeLayout relativeLayout;
            albumName = (TextView) view.findViewById(R.id.albumName);
            count = (TextView) view.findViewById(R.id.tvCount);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.DirectoryFrame);
            viewPager = (HorizontalInfiniteCycleViewPager) view.findViewById(R.id.hicvp);
        }
    }
}
