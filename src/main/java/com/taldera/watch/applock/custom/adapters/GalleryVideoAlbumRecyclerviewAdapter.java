/*
 * Lists video folders, one row per model, each showing the folder name, a video count and a
 * horizontal cycling pager. The count comes from a MediaStore query on the model's bucket id,
 * while the pager gets the video files found by scanning model.path on disk, so the two numbers
 * can differ. Each bind runs that query and that scan on the calling thread and builds a new pager
 * adapter. MIME types are derived from file extensions through MimeTypeMap.
 */
package com.taldera.watch.applock.custom.adapters;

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

import com.taldera.watch.applock.R;
import com.taldera.watch.applock.com.custompicturesgallery.ImagesImageModel;
import com.taldera.watch.applock.com.interfaces.CustomItemClickListener;
import com.taldera.watch.applock.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;
import com.taldera.watch.applock.vaultFragments.HorizontalPagerAdapterSelectionVideo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryVideoAlbumRecyclerviewAdapter extends RecyclerView.Adapter<GalleryVideoAlbumRecyclerviewAdapter.ViewHolder> {


    /**
     * Every constructor call overwrites this, so it always points to the most recently created
     * adapter.
     */
    public static GalleryVideoAlbumRecyclerviewAdapter reference;
    List<ImagesImageModel> models;
    LayoutInflater inflater;
    CustomItemClickListener itemClickListener;
    Context context;
    Activity activity;


    public GalleryVideoAlbumRecyclerviewAdapter(Activity act, Context con, List<ImagesImageModel> mdls) {


        models = mdls;
        inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        context = con;
        activity = act;
        reference = this;

    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final ImagesImageModel model = models.get(position);
        holder.albumName.setText(model.fileName);
        holder.countText.setText(String.valueOf(countVideosInBucket(model.getBucketId())));
        // The row position is passed to the pager adapter along with the activity and the folder's
        // video files.
        holder.viewPager.setAdapter(new HorizontalPagerAdapterSelectionVideo(activity , context, getAllFiles(new File(model.path)), position) );

    }

    public void setOnItemClickListener(CustomItemClickListener l) {
        itemClickListener = l;
    }

    /**
     * setOnItemClickListener must be called first, because the listener is used here without a
     * null check.
     */
    public void onClickOf(View v, int position) {
        itemClickListener.onItemClicked(v, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.raw_item_gallery_folders, parent, false);

        return new ViewHolder(v);
    }

    /**
     * Counts the rows in MediaStore's external video table whose BUCKET_ID matches. An empty
     * result returns 0. So does any exception, including the NullPointerException from a null
     * cursor, because the catch falls through to the final return.
     */
    private int countVideosInBucket(String bucketId){
        try{
            final String[] projection = null;
            final String selection = MediaStore.Video.Media.BUCKET_ID + " = ?";
            final String[] selectionArgs = new String[]{bucketId};
            final String sortOrder = MediaStore.Video.Media.DATE_TAKEN + " DESC";
            Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, sortOrder);
            if(cursor.getCount() >0){
                cursor.moveToFirst();
                cursor.getString(1);

                int count = cursor.getCount();
                cursor.close();
                return count;
            }else{
                cursor.close();
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Scans only the top level of the directory. Subfolders are skipped, and a file is kept when
     * its MIME type contains video, such as video/mp4. A null from listFiles, for example on a
     * path that is not a readable directory, gives an empty list.
     */
    public   ArrayList<File> getAllFiles(File dirPath) {
        File f[] = dirPath.listFiles();

        ArrayList<File> tempList = new ArrayList<File>();
        if(f != null && f.length>0){
            for(int i=0;i< f.length;i++){

                if(!f[i].isDirectory()){
                    Log.e("hjhjhjk" , "MIMEsss----------------" + getMimeType(f[i]));

                    // getMimeType returns null for unknown extensions and on errors, and this
                    // check keeps contains from running on null.
                    if(getMimeType(f[i])!=null){
                        if(getMimeType(f[i]).contains("video")){
                            Log.e("hjhjhjk" , "-------------------" + f[i].getAbsolutePath());
                            tempList.add(f[i]);
                        }
                    }

                }

            }


        }


        return tempList;
    }

    /**
     * Counts every entry, folders included, unlike getAllFiles.
     */
    public int getAllFilesSize(File dirPath) {
        File[] f = dirPath.listFiles();
        return f.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView albumName;
        TextView countText;
        HorizontalInfiniteCycleViewPager viewPager ;

        public ViewHolder(View v) {
            super(v);

            albumName = v.findViewById(R.id.albumName);
            countText = v.findViewById(R.id.tvCount);
            RelativeLayout frame = v.findViewById(R.id.DirectoryFrame);

            viewPager = v.findViewById(R.id.hicvp);

        }



    }
    /**
     * Uri.fromFile gives a file-scheme URI, so for the files passed here the extension branch is
     * the one that runs. Any exception makes this return null.
     */
    public String getMimeType(File file) {

        String extension = "";
        try {


            Uri uri = Uri.fromFile(file);
            if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
                extension = activity.getContentResolver().getType(uri);
            } else {
                extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                // Lower-casing lets extensions such as MP4 match the map's lower-case entries.
                extension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
            }

        } catch (Exception e) {
            return null;
        }
        return extension;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

}
