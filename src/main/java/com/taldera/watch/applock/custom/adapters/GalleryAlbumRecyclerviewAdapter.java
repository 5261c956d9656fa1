/*
 * Lists image albums in a RecyclerView, each row showing the album name, an image count and a
 * horizontal cycling pager of pictures. The count comes from a MediaStore query by bucket id. The
 * pager's files come from scanning the album folder's direct children by MIME type. Both run on
 * every bind, on the thread that binds. The constructor stores the newest instance in the static
 * reference field. onClickOf forwards clicks to the listener set with setOnItemClickListener.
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
import com.taldera.watch.applock.vaultFragments.HorizontalPagerAdapterSelectionImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryAlbumRecyclerviewAdapter extends RecyclerView.Adapter<GalleryAlbumRecyclerviewAdapter.ViewHolder> {
    public static GalleryAlbumRecyclerviewAdapter reference;
    List<ImagesImageModel> albums;
    LayoutInflater inflater;
    Context context;
    Activity activity;
    CustomItemClickListener itemClickListener;

    public GalleryAlbumRecyclerviewAdapter(Activity act, Context context, List<ImagesImageModel> albums) {

        this.albums = albums;
        this.activity = act;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        reference = this;
    }

    /**
     * Queries external images in the given bucket, newest first, and returns the cursor's row
     * count. It returns 0 when the cursor is empty or any exception is thrown.
     */
    private int countImagesInBucket(String bucketId) {

        try {
            String where = MediaStore.Images.Media.BUCKET_ID + " = ?";
            String orderBy = MediaStore.Images.Media.DATE_TAKEN + " DESC";
            Cursor cur = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                    where, new String[]{bucketId}, orderBy);
            // An empty result closes the cursor and falls through to return 0.
            if (cur.getCount() > 0) {
                cur.moveToFirst();
                cur.getString(1);
                int count = cur.getCount();
                cur.close();
                return count;
            } else {
                cur.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Keeps only non-directory children whose MIME type contains "image"; subfolders are not
     * searched. For example, "a.jpg" maps to image/jpeg and is kept, while "b.mp4" maps to
     * video/mp4 and is dropped.
     */
    public ArrayList<File> getAllFiles(File parentFile) {
        File[] allFiles = parentFile.listFiles();
        ArrayList<File> arrayList = new ArrayList<>();
        if (allFiles.length > 0) {
            for (int i = 0; i < allFiles.length; i++) {
                if (!allFiles[i].isDirectory()
                ) {
                    Log.e("hjhjhjk", "MIMEsss----------------" + getMimeType(allFiles[i]));
                    // getMimeType gives null for unknown extensions, so the null test must come
                    // before contains.
                    if (getMimeType(allFiles[i]) != null && getMimeType(allFiles[i]).contains("image")) {
                        Log.e("hjhjhjk", "-------------------" + allFiles[i].getAbsolutePath());
                        arrayList.add(allFiles[i]);
                    }
                }
            }

        }
        return arrayList;
    }

    /**
     * Counts every child entry, directories and non-images included, so it can exceed
     * getAllFiles(parentFile).size().
     */
    public int getAllFilesSize(File parentFile) {
        File[] allFiles = parentFile.listFiles();
        return allFiles.length;
    }


    public int getItemCount() {
        return albums.size();
    }

    /**
     * Uri.fromFile yields a "file" scheme, so for File input the extension branch runs. The
     * lowercased extension is looked up in MimeTypeMap, and any exception gives null.
     */
    public String getMimeType(File file) {

        try
        {
            Uri uri = Uri.fromFile(file);
            String type = null;

            if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
                ContentResolver cr = activity.getContentResolver();
                type = cr.getType(uri);
            } else {
                String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                        extension.toLowerCase());
            }

            return type;
        }
        catch (Exception e)
        {

        }
        return null;

    }


    /**
     * setOnItemClickListener must be called first, since the listener is used without a null
     * check.
     */
    public void onClickOf(View v, int pos) {
        itemClickListener.onItemClicked(v, pos);
    }

    public void setOnItemClickListener(CustomItemClickListener l) {
        this.itemClickListener = l;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(ViewHolder h, int position) {
        ImagesImageModel imagesImageModel = albums.get(position);
        h.albumNameView.setText(imagesImageModel.fileName);
        // The count shown comes from MediaStore while the pager uses the folder scan, so the two
        // can disagree.
        h.countView.setText(String.valueOf(countImagesInBucket(imagesImageModel.getBucketId())));
        // A new pager adapter is built on every bind, with the activity passed for both context
        // arguments plus the row position.
        h.pagerView.setAdapter(new HorizontalPagerAdapterSelectionImage(activity, activity, getAllFiles(new File(imagesImageModel.path)), position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.raw_item_folders_pictures, parent, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView albumNameView;
        TextView countView;
        HorizontalInfiniteCycleViewPager pagerView;

        public ViewHolder(View v) {
            super(v);
            albumNameView = (TextView) v.findViewById(R.id.albumName);
            countView = (TextView) v.findViewById(R.id.tvCount);
            RelativeLayout mainFrame = v.findViewById(R.id.DirectoryFrame);
            pagerView = (HorizontalInfiniteCycleViewPager) v.findViewById(R.id.hicvp);
        }


    }
}
