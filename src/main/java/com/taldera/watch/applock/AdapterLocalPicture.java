/*
 * Feeds a RecyclerView with one row per ImagesImageModel, each row naming a folder and showing a
 * count and a HorizontalViewPagerLocalPictures pager over that folder's files. The folder is
 * formed by joining the model's path and fileName with a slash, and getAllFiles lists it each time
 * a row binds. getMimeType maps a file's extension to a MIME type, and getAllFilesSize counts the
 * raw entries of a directory. The static reference keeps the last constructed instance, and
 * onClickOf relies on a listener set through setOnItemClickListener.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldera.watch.applock.com.custompicturesgallery.ImagesImageModel;
import com.taldera.watch.applock.com.interfaces.CustomItemClickListener;
import com.taldera.watch.applock.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;
import com.taldera.watch.applock.vaultFragments.HorizontalViewPagerLocalPictures;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdapterLocalPicture extends RecyclerView.Adapter<AdapterLocalPicture.ViewHolder>{
    List<ImagesImageModel> pictures;
    Activity activity;
    LayoutInflater inflater;
    CustomItemClickListener itemClickListener;
    public static AdapterLocalPicture reference;
    public AdapterLocalPicture(Activity activity, Context context, List<ImagesImageModel> pictures) {
        this.pictures=pictures;
        this.activity=activity;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        reference=this;
    }

    /**
     * Lists path + "/" + fileName; for example, a path ending in DCIM and the fileName Camera give
     * the DCIM/Camera folder. Every non-directory child is kept with no image check, so any other
     * files there also reach the pager and the count. An empty list is returned when listFiles
     * yields null.
     */
    public ArrayList<File> getAllFiles(ImagesImageModel model){
        Log.e("hjhjhjk","rootPath-------------------------------" + model.path);
        Log.e("hjhjhjk","rootPath with Directory----------------" + model.path+"/"+model.fileName);
        ArrayList<File> filesInFolder = new ArrayList<>();

            File root = new File(model.path+"/"+model.fileName);
            File[] files = root.listFiles();
            Log.e("hjhjhjk","files-------------------"+files);
            if(files == null){
                return filesInFolder;
            }
            if(files.length>0){
                Log.e("hjhjhjk","files.length > 0-------------------" + files.length);
                for (int j = 0; j < files.length; j++) {
                    if (!files[j].isDirectory()) {
                        Log.e("hjhjhjk","files[j].getAbsolutePath()-------------------" + files[j].getAbsolutePath());
                        filesInFolder.add(files[j]);
                    }
                }
            }else{
                Log.e("hjhjhjk","files.length == 0-------------------" + files.length);
            }

        return filesInFolder;
    }
    /**
     * Counts every entry in dir, subdirectories included, while getAllFiles counts only files.
     */
    public int getAllFilesSize(File dir){
        File[] files = dir.listFiles();
        return files.length;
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
     * Uri.fromFile gives a file-scheme URI, so the extension decides the type; for photo.JPG the
     * lowercased jpg maps to image/jpeg. An unknown extension or any exception returns null.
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

        // The title is fileName alone, while the folder that gets listed joins fileName onto path.
        holder.albumName.setText(m.fileName);
        Log.e("popopopopopopopop","in adapters at position==== "+ position +"====== "+ m.path);
        // The pager is built from a fresh disk listing on every bind.
        holder.viewPager.setAdapter(new HorizontalViewPagerLocalPictures(activity,activity, getAllFiles(m) ,position));
        // The count is taken from a second listing rather than from the list given to the pager
        // just above.
        holder.count.setText(String.valueOf(getAllFiles(m).size()));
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
