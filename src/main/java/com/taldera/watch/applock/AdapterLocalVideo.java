/*
 * Shows video folders in a RecyclerView, one row per ImagesImageModel, with the folder name, a
 * count of the plain files inside, and a horizontal cycling pager built from those files. A row's
 * folder is the model's path plus "/" plus its fileName, and it is listed again from disk on every
 * bind. Clicks go through a CustomItemClickListener that the caller sets and then fires through
 * onClickOf. Each new instance also stores itself in a static field.
 */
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

public class AdapterLocalVideo extends RecyclerView.Adapter<AdapterLocalVideo.ViewHolder> {
    /**
     * Static, so the constructor's this.reference assignment overwrites it, and it always holds
     * the most recently built adapter of this type.
     */
    public static AdapterLocalVideo reference;
    Activity activity;
    LayoutInflater inflater;
    List<ImagesImageModel> models;

    public AdapterLocalVideo(Activity activity, Context context, List<ImagesImageModel> list) {
        this.reference = this;
        this.models = list;
        this.activity = activity;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE. The inflater comes
        // from context, while MIME lookups use activity.
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    public int getItemCount() {
        return this.models.size();
    }

    /**
     * Ids equal positions, so an item's id shifts when items before it are inserted or removed.
     */
    public long getItemId(int position) {
        return (long) position;
    }


    /**
     * Lists path + "/" + fileName and keeps every entry that is not a directory, with no type
     * check; for example, path "/a" and fileName "b" list "/a/b". A missing or unreadable folder
     * gives a null listing, which returns an empty list just like an empty folder.
     */
    public ArrayList<File> getAllFiles(ImagesImageModel imagesImageModel) {
        Log.e("ps", "rootPath-------------------------------" + imagesImageModel.path);
        Log.e("ps", "rootPath with Directory----------------" + imagesImageModel.path + "/" + imagesImageModel.fileName);
        File[] files = new File(imagesImageModel.path + "/" + imagesImageModel.fileName).listFiles();
        Log.e("ps", "files-------------------" + files);
        ArrayList<File> filesInFolder = new ArrayList<>();
        if (files == null || files.length <= 0) {
            Log.e("ps", "files.length == 0-------------------" + (files == null ? 0 : files.length));
        } else {
            Log.e("ps", "files.length > 0-------------------" + files.length);
            for (int i = 0; i < files.length; i++) {
                if (!files[i].isDirectory()) {
                    Log.e("ps", "files[j].getAbsolutePath()-------------------" + files[i].getAbsolutePath());
                    filesInFolder.add(files[i]);
                }
            }
        }
        return filesInFolder;
    }


    /**
     * Counts every entry, subfolders included, unlike either getAllFiles overload.
     */
    public int getAllFilesSize(File file) {
        return file.listFiles().length;
    }


    /**
     * The file becomes a file Uri; a content scheme would ask the resolver, and otherwise the type
     * comes from the lowercased extension, e.g. "Clip.MP4" gives "mp4" and then "video/mp4". An
     * unknown extension gives null, and so does any exception.
     */
    public String getMimeType(File file) {
        String mimeType;
        try {
            Uri uri = Uri.fromFile(file);
            if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
                mimeType = activity.getContentResolver().getType(uri);
            } else {
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()).toLowerCase());
            }
            return mimeType;
        } catch (Exception e) {
            return null;
        }
    }



    CustomItemClickListener itemClickListener;

    /**
     * Calls the listener without a null check, so setOnItemClickListener must have run first.
     */
    public void onClickOf(View view, int position) {
        itemClickListener.onItemClicked(view, position);
    }

    public void setOnItemClickListener(CustomItemClickListener clickListener) {
        itemClickListener = clickListener;
    }







    /**
     * Lists the folder twice, once for the pager and once for the count. Both calls use the same
     * non-directory filter, so the label matches the pager's file count unless the folder changes
     * between them.
     */
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        final ImagesImageModel imagesImageModel = models.get(position);
        viewHolder.albumName.setText(imagesImageModel.fileName);
        Log.e("ps", "in adapters at position==== " + position + "====== " + imagesImageModel.path);
        viewHolder.viewPager.setAdapter(new HorizontalViewPagerLocalVideos(activity, activity, getAllFiles(imagesImageModel), position));
        viewHolder.count.setText(String.valueOf(getAllFiles(imagesImageModel).size()));
    }

    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.raw_item_folders_videos, viewGroup, false));
    }

    /**
     * Keeps only files whose MIME type contains "video", so "video/mp4" is kept and "image/jpeg"
     * or an unknown type (null) is dropped. getMimeType runs up to three times per file. The
     * listing is read without a null check, so file must be a readable directory.
     */
    public ArrayList<File> getAllFiles(File file) {
        File[] files = file.listFiles();
        ArrayList<File> filesInFolder = new ArrayList<>();
        if (files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                if (!files[i].isDirectory()) {
                    Log.e("hjhjhjk", "MIMEsss----------------" + getMimeType(files[i]));
                    if (getMimeType(files[i]) != null && getMimeType(files[i]).contains("video")) {
                        Log.e("hjhjhjk", "-------------------" + files[i].getAbsolutePath());
                        filesInFolder.add(files[i]);
                    }
                }
            }
        }
        return filesInFolder;
    }

    /**
     * Caches the views of one raw_item_folders_videos row so that later binds reuse them instead
     * of searching the layout again.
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
