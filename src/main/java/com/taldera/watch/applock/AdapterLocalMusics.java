/*
 * Feeds a RecyclerView with one row per MusicClass. Each row takes its title from the last segment
 * of the model's file path, counts the files directly inside that path and hands them to a
 * HorizontalViewPagerLocalMusics pager. The model's file path is treated here as a folder to list,
 * not as a single track. getMimeType resolves a type from a file's extension. The static reference
 * holds the last constructed instance, and onClickOf expects setOnItemClickListener to have run
 * first.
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

import com.taldera.watch.applock.com.interfaces.CustomItemClickListener;
import com.taldera.watch.applock.custom.adapters.MusicClass;
import com.taldera.watch.applock.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;
import com.taldera.watch.applock.vaultFragments.HorizontalViewPagerLocalMusics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdapterLocalMusics extends RecyclerView.Adapter<AdapterLocalMusics.ViewHolder>{
    List<MusicClass> musics;
    Activity activity;
    LayoutInflater inflater;
    CustomItemClickListener itemClickListener;
    public static AdapterLocalMusics reference;
    public AdapterLocalMusics(Activity activity, Context context, List<MusicClass> musics) {
        this.musics=musics;
        this.activity=activity;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        reference=this;
    }

    /**
     * Lists getFilePath as the directory; getParentPath is only logged. Returns every
     * non-directory child with no check on audio type, and an empty list when listFiles yields
     * null for a missing, non-directory or unreadable path. Example: a folder Songs holding
     * one.mp3, cover.jpg and a subfolder gives [one.mp3, cover.jpg].
     */
    public ArrayList<File> getAllFiles(MusicClass mc){
        Log.e("picastoo","rootPath-------------------------------" + mc.getParentPath());
        Log.e("picastoo","rootPath with Directory----------------" + mc.getFilePath());
        ArrayList<File> filesInFolder = new ArrayList<>();
            File root = new File(mc.getFilePath());
            File[] files = root.listFiles();
            Log.e("picastoo","files-------------------"+files);
            if(files == null) return filesInFolder;
            if(files.length>0){
                Log.e("picastoo","files.length > 0-------------------" + files.length);
                for (int j = 0; j < files.length; j++) {
                    if (!files[j].isDirectory()) {
                        Log.e("picastoo","files[j].getAbsolutePath()-------------------" + files[j].getAbsolutePath());
                        filesInFolder.add(files[j]);
                    }
                }
            }else{
                Log.e("picastoo","files.length == 0-------------------" + files.length);
            }

        return filesInFolder;
    }
    /**
     * Counts every entry of dir, directories included, unlike getAllFiles, which skips them.
     */
    public int getAllFilesSize(File dir){
        File[] files = dir.listFiles();
        return files.length;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.album_card_local_musics,parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return musics.size();
    }

    /**
     * Uri.fromFile builds a file-scheme URI, so the type is taken from the extension. For song.MP3
     * the extension is lowercased to mp3 and looked up in MimeTypeMap, giving audio/mpeg. An
     * unknown extension gives null, and any exception also returns null.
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
        MusicClass mc=musics.get(position);

        // The title is the final path segment of the model's file path; for example, a path ending
        // in Music/Rock shows Rock.
        holder.albumName.setText(new File(mc.getFilePath()).getName());
        Log.e("xpxpxpx","FolderName in adapters at position==== "+ position +"====== "+new File(mc.getFilePath()).getName());
        Log.e("xpxpxpx","FolderPath in adapters at position==== "+ position +"====== "+ mc.getFilePath());
        // The pager gets a fresh listing of the folder on every bind, so changes on disk appear
        // when the row is rebound.
        holder.viewPager.setAdapter(new HorizontalViewPagerLocalMusics(activity,activity, getAllFiles(mc) ,position));
        // The count comes from a second, separate listing of the same folder.
        holder.count.setText(String.valueOf(getAllFiles(mc).size()));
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
