/*
 * Feeds a RecyclerView with one row per ImagesImageModel for picking pictures, drawing on two
 * sources. The row count comes from a MediaStore query on the model's bucket id, while the pager's
 * files come from listing the model's path on disk. Each bind builds a
 * HorizontalViewPagerLocalPicturesPicker over the image files found there. The stored context is
 * the one used for the MediaStore query. The static reference holds the last constructed instance,
 * and onClickOf needs a listener set first.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldera.watch.applock.com.custompicturesgallery.ImagesImageModel;
import com.taldera.watch.applock.com.interfaces.CustomItemClickListener;
import com.taldera.watch.applock.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;
import com.taldera.watch.applock.vaultFragments.HorizontalViewPagerLocalPicturesPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdapterLocalPicturePicker extends RecyclerView.Adapter<AdapterLocalPicturePicker.ViewHolder>{
    List<ImagesImageModel> pictures;
    Activity activity;
    LayoutInflater inflater;
    CustomItemClickListener itemClickListener;
    public static AdapterLocalPicturePicker reference;
    Context context;
    public AdapterLocalPicturePicker(Activity activity, Context context, List<ImagesImageModel> pictures) {
        this.pictures=pictures;
        this.activity=activity;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context =context ;
        reference=this;
    }

    /**
     * Counts MediaStore images on external storage whose BUCKET_ID equals id, ordered newest first
     * by DATE_TAKEN. Example: a bucket with 12 indexed images returns 12, even if the folder on
     * disk holds a different number of files. Any exception, including one from a null cursor, is
     * printed and the method returns 0.
     */
    private int countBucketImages(String id){
        try {
            // The id is bound through the ? placeholder in the selection arguments rather than
            // spliced into the query text.
            String selection = MediaStore.Images.Media.BUCKET_ID +
                    " = ?";

                Cursor cursorImages = context.getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                        selection, new String[]{id},
                        MediaStore.Images.Media.DATE_TAKEN + " DESC");

                if (cursorImages.getCount() > 0) {
                    cursorImages.moveToFirst();
                    String LastImagePath = cursorImages.getString(1);
                    int count = cursorImages.getCount();
                    // The cursor is closed before returning the count, and also on the
                    // empty-result path below.
                    cursorImages.close();
                    return count;
                }
                cursorImages.close();
        }catch (Exception e){e.printStackTrace();}
        return 0;
    }

    /**
     * Keeps non-directory children of dir whose MIME type contains "image". Any exception, such as
     * the one thrown when a missing folder gives a null listing, is swallowed, and the files
     * collected so far are returned, which is an empty list in that case.
     */
    public ArrayList<File> getAllFiles(File dir){
        ArrayList<File> filesInFolder = new ArrayList<>();
        try {
            File[] files = dir.listFiles();
            if(files.length>0){

                for (int j = 0; j < files.length; j++) {
                    if (!files[j].isDirectory()) {
                        Log.e("hjhjhjk", "MIMEsss----------------" + getMimeType(files[j]));
                        // Checking for null first keeps contains from being called on an unknown
                        // type; getMimeType may run three times per file.
                        if (getMimeType(files[j])!=null&&getMimeType(files[j]).contains("image")) {
                            Log.e("hjhjhjk", "-------------------" + files[j].getAbsolutePath());
                            filesInFolder.add(files[j]);
                        }
                    }
                }
            }
        }catch (Exception e){

        }

        return filesInFolder;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.raw_item_folders_pictures,parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }

    /**
     * Uri.fromFile gives a file-scheme URI, so the extension decides the type; for img.GIF the
     * lowercased gif maps to image/gif. Unknown extensions and exceptions give null.
     */
    public String getMimeType(File file) {
        try {
            String type = null;
            Uri uri = Uri.fromFile(file);
            if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
                type = activity.getContentResolver().getType(uri);
            } else {
                String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
            }
            return type;
        } catch (Exception e) {
            return null;
        }
    }
    public void onClickOf(View view, int position){
        itemClickListener.onItemClicked(view,position);
    }
    @Override
    public long getItemId(int position) { return position; }
    public void setOnItemClickListener(CustomItemClickListener item) { this.itemClickListener=item; }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ImagesImageModel m=pictures.get(position);

        holder.albumName.setText(m.fileName);
        // The count comes from MediaStore by bucket id, while the pager below lists the disk, so
        // the two can differ when the index and the folder disagree.
        holder.count.setText(String.valueOf(countBucketImages(m.getBucketId())));
        // m.path is used directly as the folder here, whereas AdapterLocalPicture appends fileName
        // to it.
        holder.viewPager.setAdapter(new HorizontalViewPagerLocalPicturesPicker(activity,activity, getAllFiles(new File(m.path)) ,position));
    }



    /**
     * Holds the row's name label, count label and pager; DirectoryFrame is looked up but not kept.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView albumName;TextView count;
        HorizontalInfiniteCycleViewPager viewPager;
        public ViewHolder(View itemView) {
            super(itemView);
            albumName = (TextView) itemView.findViewById(R.id.albumName);
            count = (TextView) itemView.findViewById(R.id.tvCount);
            RelativeLayout dirFrame = (RelativeLayout) itemView.findViewById(R.id.DirectoryFrame);
            viewPager = (HorizontalInfiniteCycleViewPager) itemView.findViewById(R.id.hicvp);
        }
    }

}
