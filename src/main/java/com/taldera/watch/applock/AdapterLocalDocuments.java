/*
 * Feeds a RecyclerView with one row per DocumentModel, each row showing a folder name, a file
 * count and a horizontal cycling pager of that folder's files. When a row binds, getAllFiles lists
 * the model's file path on disk. The non-directory files it finds go both to a
 * HorizontalViewPagerLocalDocuments adapter and, through a second listing, to the count label. The
 * constructor writes itself into the static reference field, so that field holds whichever
 * instance was built last. Clicks reach the listener only through onClickOf, which relies on
 * setOnItemClickListener having been called first.
 */
package com.taldera.watch.applock;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldera.watch.applock.com.interfaces.CustomItemClickListener;
import com.taldera.watch.applock.custom.adapters.DocumentModel;
import com.taldera.watch.applock.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;
import com.taldera.watch.applock.vaultFragments.HorizontalViewPagerLocalDocuments;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdapterLocalDocuments extends RecyclerView.Adapter<AdapterLocalDocuments.ViewHolder>{
    List<DocumentModel> documents;
    Activity activity;
    LayoutInflater inflater;
    CustomItemClickListener itemClickListener;
    public static AdapterLocalDocuments reference;
    public AdapterLocalDocuments(Activity activity,Context context,List<DocumentModel> documents) {
        this.documents=documents;
        this.activity=activity;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        reference=this;
    }

    /**
     * Lists only the direct children of the model's file path and keeps entries that are not
     * directories, without descending into subfolders. If the path is missing, not a directory or
     * unreadable, listFiles gives null and an empty list comes back, so the row shows 0. Example:
     * a folder holding a.pdf, b.txt and a subfolder yields [a.pdf, b.txt].
     */
    public ArrayList<File> getAllFiles(DocumentModel dm){
        Log.e("55555","rootPath-------------------------------" + dm.getFilePath());
        Log.e("55555","rootPath with Directory----------------" + dm.getFilePath()+"/"+dm.getFilename());
        ArrayList<File> filesInFolder = new ArrayList<>();

            // Only getFilePath is used as the directory; the path joined with the filename appears
            // in the log above but is never listed.
            File root = new File(dm.getFilePath());
            File[] files = root.listFiles();
            if (files == null) return filesInFolder;
            Log.e("55555","files-------------------"+files);
            if(files.length>0){
                Log.e("55555","files.length > 0-------------------" + files.length);
                for (int j = 0; j < files.length; j++) {
                    if (!files[j].isDirectory()) {
                        Log.e("55555","files[j].getAbsolutePath()-------------------" + files[j].getAbsolutePath());
                        filesInFolder.add(files[j]);
                    }
                }
            }else{
                Log.e("55555","files.length == 0-------------------" + files.length);
            }

        return filesInFolder;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        View view = inflater.inflate(R.layout.raw_item_folders_documents,parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return documents.size();
    }

    /**
     * Forwards a click with its adapter position; itemClickListener starts out null, so
     * setOnItemClickListener must run before any click is routed here.
     */
    public void onClickOf(View view, int position){
        itemClickListener.onItemClicked(view,position);
    }
    @Override
    public long getItemId(int position) { return position; }
    public void setOnItemClickListener(CustomItemClickListener item) { this.itemClickListener=item; }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DocumentModel dm=documents.get(position);
        holder.albumName.setText(dm.getFilename());
        Log.e("popopopopopopopop","in adapters at position==== "+ position +"====== "+ dm.getFilePath());
        // The activity is passed as both the activity and the context argument of the pager
        // adapter, together with the row position.
        holder.viewPager.setAdapter(new HorizontalViewPagerLocalDocuments(activity,activity, getAllFiles(dm) ,position));
        // getAllFiles runs again here, so the count comes from a second listing of the same folder
        // rather than from the list given to the pager.
        holder.count.setText(String.valueOf(getAllFiles(dm).size()));
    }

   
    /**
     * Caches the row's name label, count label and pager; the DirectoryFrame layout is looked up
     * but not stored in a field.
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
