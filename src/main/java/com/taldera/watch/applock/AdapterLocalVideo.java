package com.taldera.watch.applock;

import android.app.Activity;
import android.content.ContentResolver;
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

import com.taldera.watch.applock.com.custompicturesgallery.ImagesImageModel;
import com.taldera.watch.applock.com.interfaces.CustomItemClickListener;
import com.taldera.watch.applock.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;
import com.taldera.watch.applock.vaultFragments.HorizontalViewPagerLocalVideos;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists one row per folder model. Each row shows the folder name, how many non-directory files it
 * holds, and a horizontal pager over those files.
 */
public class AdapterLocalVideo extends RecyclerView.Adapter<AdapterLocalVideo.ViewHolder> {
    /**
     * Holds the most recently constructed adapter. Each new instance overwrites it.
     */
    public static AdapterLocalVideo reference;
    Activity activity;
    LayoutInflater inflater;
    List<ImagesImageModel> models;

    public AdapterLocalVideo(Activity activity2, Context context, List<ImagesImageModel> list) {
        this.reference = this;
        this.models = list;
        this.activity = activity2;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    public int getItemCount() {
        return this.models.size();
    }

    public long getItemId(int i) {
        // The id is just the position, so ids follow positions rather than items when the list
        // changes.
        return (long) i;
    }


    /**
     * Reads the folder at path + "/" + fileName, for example "/sdcard/Vault" + "/" + "Trip". It
     * keeps every non-directory entry, whatever its type, and returns an empty list when the
     * folder is missing or unreadable.
     */
    public ArrayList<File> getAllFiles(ImagesImageModel imagesImageModel) {
        Log.e("ps", "rootPath-------------------------------" + imagesImageModel.path);
        Log.e("ps", "rootPath with Directory----------------" + imagesImageModel.path + "/" + imagesImageModel.fileName);
        File[] listFiles = new File(imagesImageModel.path + "/" + imagesImageModel.fileName).listFiles();
        Log.e("ps", "files-------------------" + listFiles);
        ArrayList<File> arrayList = new ArrayList<>();
        if (listFiles == null || listFiles.length <= 0) {
            Log.e("ps", "files.length == 0-------------------" + (listFiles == null ? 0 : listFiles.length));
        } else {
            Log.e("ps", "files.length > 0-------------------" + listFiles.length);
            for (int i = 0; i < listFiles.length; i++) {
                if (!listFiles[i].isDirectory()) {
                    Log.e("ps", "files[j].getAbsolutePath()-------------------" + listFiles[i].getAbsolutePath());
                    arrayList.add(listFiles[i]);
                }
            }
        }
        return arrayList;
    }


    /**
     * Counts subdirectories too. The file must be a readable directory, because listFiles returns
     * null otherwise.
     */
    public int getAllFilesSize(File file) {
        return file.listFiles().length;
    }


    /**
     * Returns the type from the lowercased extension. It returns null when the extension is
     * unknown or any step throws.
     */
    public String getMimeType(File file) {
        String str;
        try {
            Uri fromFile = Uri.fromFile(file);
            if (fromFile.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
                str = activity.getContentResolver().getType(fromFile);
            } else {
                str = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(fromFile.toString()).toLowerCase());
            }
            return str;
        } catch (Exception e) {
            return null;
        }
    }



    CustomItemClickListener itemClickListener;

    /**
     * setOnItemClickListener must have been called first.
     */
    public void onClickOf(View view, int position) {
        itemClickListener.onItemClicked(view, position);
    }

    public void setOnItemClickListener(CustomItemClickListener clickListener) {
        itemClickListener = clickListener;
    }







    /**
     * The folder is listed twice here, once for the pager and once for the count. Both use the
     * same unfiltered rule, so the count matches the pager's file list.
     */
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        final ImagesImageModel imagesImageModel = models.get(i);
        viewHolder.albumName.setText(imagesImageModel.fileName);
        Log.e("ps", "in adapters at position==== " + i + "====== " + imagesImageModel.path);
        viewHolder.viewPager.setAdapter(new HorizontalViewPagerLocalVideos(activity, activity, getAllFiles(imagesImageModel), i));
        viewHolder.count.setText(String.valueOf(getAllFiles(imagesImageModel).size()));
    }

    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(inflater.inflate(R.layout.raw_item_folders_videos, viewGroup, false));
    }

    /**
     * Keeps only files whose type contains "video", so files with no known extension are dropped.
     * The argument must be a readable directory.
     */
    public ArrayList<File> getAllFiles(File file) {
        File[] listFiles = file.listFiles();
        ArrayList<File> arrayList = new ArrayList<>();
        if (listFiles.length > 0) {
            for (int i = 0; i < listFiles.length; i++) {
                if (!listFiles[i].isDirectory()) {
                    Log.e("hjhjhjk", "MIMEsss----------------" + getMimeType(listFiles[i]));
                    // The type is looked up again on each use, up to three times per file.
                    if (getMimeType(listFiles[i]) != null && getMimeType(listFiles[i]).contains("video")) {
                        Log.e("hjhjhjk", "-------------------" + listFiles[i].getAbsolutePath());
                        arrayList.add(listFiles[i]);
                    }
                }
            }
        }
        return arrayList;
    }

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
