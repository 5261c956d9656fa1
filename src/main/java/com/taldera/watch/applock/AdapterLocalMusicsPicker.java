/*
 * Feeds a RecyclerView with one row per MusicClass for picking audio, grouping by each model's
 * parent folder. Each row shows that folder's name, a count of its audio files and a
 * HorizontalViewPagerLocalMusicPicker over freshly built MusicClass entries for those files.
 * getAllFiles(MusicClass) does the scan and asks Utils.getFileType to classify each file by name,
 * keeping only MediaType.AUDIO. A second overload, getAllFiles(File), narrows a folder to files
 * whose extension maps to an image MIME type through getMimeType. The static reference holds the
 * last built instance, and clicks need setOnItemClickListener first.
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
import com.taldera.watch.applock.vaultFragments.HorizontalViewPagerLocalMusicPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdapterLocalMusicsPicker extends RecyclerView.Adapter<AdapterLocalMusicsPicker.ViewHolder>{
    List<MusicClass> musics;
    Activity activity;
    LayoutInflater inflater;
    CustomItemClickListener itemClickListener;
    public static AdapterLocalMusicsPicker reference;
    public AdapterLocalMusicsPicker(Activity activity, Context context, List<MusicClass> musics) {
        this.musics=musics;
        this.activity=activity;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        reference=this;
    }

    /**
     * Scans the parent folder of the given model, not its own file path. For each non-directory
     * child that Utils.getFileType reports as AUDIO, it builds a new MusicClass carrying the name,
     * absolute path, parent folder name and parent path. Example: a folder Pop with a.mp3 and
     * b.txt gives one entry if a.mp3 is classed as audio. A null listing gives an empty list, and
     * an exception returns whatever was collected before it.
     */
    public ArrayList<MusicClass> getAllFiles(MusicClass mc){
        // This local list shadows the adapter's musics field, so the rows backing the adapter are
        // never modified here.
        ArrayList<MusicClass> musics = new ArrayList<>();
        try{
            Log.e("musicss","rootPath getFilePath----------------" + mc.getFilePath());
            Log.e("musicss","rootPath getParentPath----------------" + mc.getParentPath());
            File root = new File(mc.getParentPath());
            File[] files = root.listFiles();
            Log.e("musicss","files-------------------"+files);
            if(files!=null){
                if(files.length>0){
                    Log.e("musicss","files.length > 0-------------------" + files.length);
                    for (int j = 0; j < files.length; j++) {
                        if (!files[j].isDirectory()) {
                            if(Utils.getFileType(activity,files[j].getName()) == MediaType.AUDIO){
                                MusicClass music = new MusicClass();
                                music.setFilename(files[j].getName());
                                Log.e("musicss","file*--------------- " + files[j].getName());
                                music.setFilePath(files[j].getAbsolutePath());
                                Log.e("musicss","file Path*---------- " + files[j].getAbsolutePath());
                                music.setParentFileName(new File(files[j].getParent()).getName());
                                music.setParentPath(files[j].getParent());
                                Log.e("musicss","Parent Path*-------- " + files[j].getParent());
                                // Every entry built here is flagged as present in storage and
                                // absent from drive.
                                music.setExistInDrive(false);
                                music.setExistInStorage(true);
                                musics.add(music);
                            }
                        }
                    }
                }
            }
        }catch (Exception e){}



        return musics;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses the raw_item_folders_pictures row layout, which the picture adapters also
        // inflate, so it must provide albumName, tvCount and hicvp.
        View view = inflater.inflate(R.layout.raw_item_folders_pictures,parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return musics.size();
    }

    /**
     * Uri.fromFile yields a file-scheme URI, so the extension branch decides the type; for
     * clip.PNG the extension png maps to image/png. An unknown extension or any exception gives
     * null.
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
    /**
     * The listener is stored for onClickOf; until this is called, onClickOf has nothing to forward
     * to.
     */
    public void setOnItemClickListener(CustomItemClickListener item) { this.itemClickListener=item; }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MusicClass mc=musics.get(position);

        // The title is the parent folder's name, so two tracks from the same folder produce rows
        // with the same title and the same count.
        holder.albumName.setText(new File(mc.getParentPath()).getName());
        // getAllFiles(MusicClass) runs twice per bind, once here for the count and once below for
        // the pager, and each run rescans the folder.
        holder.count.setText(String.valueOf(getAllFiles(mc).size()));
        holder.viewPager.setAdapter(new HorizontalViewPagerLocalMusicPicker(activity,activity, getAllFiles(mc) ,position));
    }

    /**
     * Keeps non-directory children whose MIME type contains "image"; for example, image/png passes
     * and audio/mpeg does not. It expects dir to be an existing readable directory, because the
     * listing is used directly.
     */
    public ArrayList<File> getAllFiles(File dir){
        ArrayList<File> filesInFolder = new ArrayList<>();
        File[] files = dir.listFiles();
        if(files.length>0){
            for (int j = 0; j < files.length; j++) {
                if (!files[j].isDirectory()) {
                    Log.e("hjhjhjk", "MIMEsss----------------" + getMimeType(files[j]));
                    // The null check comes first so that contains is never called on a missing
                    // type; getMimeType is evaluated up to three times per file.
                    if (getMimeType(files[j])!=null&&getMimeType(files[j]).contains("image")) {
                        Log.e("hjhjhjk", "-------------------" + files[j].getAbsolutePath());
                        filesInFolder.add(files[j]);
                    }
                }
            }
        }
        return filesInFolder;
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
