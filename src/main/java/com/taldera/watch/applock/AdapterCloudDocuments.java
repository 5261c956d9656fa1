/*
 * Binds each DocumentModel to a card that shows its parent folder's name, a horizontal cycling
 * pager of that folder's files and the file count. The file list is read from disk at bind time
 * rather than stored in the model, so a card reflects the folder as it is when it scrolls into
 * view. Taps reach the listener through onClickOf, and the static reference holds the most
 * recently built adapter.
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

import com.taldera.watch.applock.com.interfaces.CustomItemClickListener;
import com.taldera.watch.applock.custom.adapters.DocumentModel;
import com.taldera.watch.applock.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;
import com.taldera.watch.applock.vaultFragments.HorizontalViewPagerCloudDocuments;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdapterCloudDocuments extends RecyclerView.Adapter<AdapterCloudDocuments.ViewHolder> {
	List<DocumentModel> documents;
	CustomItemClickListener clickListener;
	/**
	 * Assigned in each constructor call, so it points to the most recently built adapter.
	 */
	public static AdapterCloudDocuments reference;
	
    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView albumNameView,countView;
        HorizontalInfiniteCycleViewPager viewPager;
        public ViewHolder(View v) 
        {
        	super(v);
        	albumNameView=(TextView)v.findViewById(R.id.albumName);
			countView=(TextView)v.findViewById(R.id.tvCount);
			RelativeLayout relativeLayout=(RelativeLayout)v.findViewById(R.id.DirectoryFrame);
			viewPager=(HorizontalInfiniteCycleViewPager) v.findViewById(R.id.hicvp);

        }
    }
	Activity activity;
	LayoutInflater inflater;
	
    // Provide a suitable constructor (depends on the kind of dataset)
    public AdapterCloudDocuments(Activity activity,Context context, List<DocumentModel> documents) 
    {
    	// The list is kept by reference, so changes the caller makes appear after a notify call.
    	this.documents=documents;
    	this.activity=activity;
    	inflater = (LayoutInflater) context
    			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	reference=this;
		Log.e("ttttt","------------AdapterCloudDocuments---------------");
	}
	/**
	 * Returns the plain files directly inside the document's parent folder, skipping subfolders
	 * without recursing into them. listFiles gives null when the path is not a readable directory,
	 * which yields an empty list; an empty folder yields an empty list too.
	 */
	public ArrayList<File> getAllFiles(final DocumentModel document)
    {
        ArrayList<File> inListOfFile;
        Log.e("picastoo","rootPath-------------------------------"+document.getFilePath());
        Log.e("picastoo","rootPath with Directory----------------"+document.getParentPath());
        File[] files = new File(document.getParentPath()).listFiles();
        Log.e("picastoo","files-------------------"+files);
        inListOfFile = new ArrayList<>();
        if (files == null)
            return inListOfFile;
        if (files.length > 0)
        {
            Log.e("picastoo","files.length > 0-------------------"+files.length);
            for (int j = 0; j < files.length; j++)
            {
                if(!files[j].isDirectory()) {
                    Log.e("picastoo", "files[j].getAbsolutePath()-------------------" + files[j].getAbsolutePath());
                    inListOfFile.add(files[j]);
                }
            }
        }
        else {
            Log.e("picastoo","files.length == 0-------------------"+files.length);
        }
        return inListOfFile;
    }
    /**
     * Counts every entry in the given directory, subfolders included, unlike getAllFiles.
     */
    public int getAllFilesSize(File file)
    {
        return file.listFiles().length;
    }
    @Override
    public int getItemCount() {
    	return documents.size();
    }
    /**
     * Maps a file's extension to a MIME type after lower-casing it: report.PDF gives pdf and then
     * application/pdf. An unknown extension or any exception returns null.
     */
    public String getMimeType(File file)
    {
    	String type = null;
    	try {
    		Uri uri = Uri.fromFile(file);
    		if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
    			//If scheme is a content 
    			type = activity.getContentResolver().getType(uri);
    		} else {
    			//If scheme is a File
    			String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
    			type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());
    		}}catch (Exception e)
		{
			
		}
    	return type;
	} 
    /**
     * Forwards a tap to the listener from setOnItemClickListener, which must be set first.
     */
    public void onClickOf(View view, int position)
    {
    	clickListener.onItemClicked(view, position);	
    }
    public void setOnItemClickListener(CustomItemClickListener clickListener)
    {
        this.clickListener = clickListener;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) 
    {
		Log.e("ttttt","------------onBindViewHolder---------------"+position);
    	final DocumentModel document=documents.get(position);
		holder.albumNameView.setText(document.getParentFileName());
		Log.e("ttttt","in adapters at position==== "+position+"====== "+document.getFilePath());
		// Each bind builds a new pager adapter from a fresh directory listing; the count below
		// lists the folder again, so both reflect the disk at bind time.
		HorizontalViewPagerCloudDocuments horizontalViewPagerCloudDocuments=new HorizontalViewPagerCloudDocuments(activity,activity,getAllFiles(document),position);
		holder.viewPager.setAdapter(horizontalViewPagerCloudDocuments);
		holder.countView.setText(String.valueOf(getAllFiles(document).size()));

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = inflater.inflate(R.layout.album_card_local_musics, parent, false);
        Log.e("ttttt","------------onCreateViewHolder view---------------"+v);

        return new ViewHolder(v);
    }

	/**
	 * Ids equal positions, so an item's id changes when items before it are added or removed.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

}
