/*
 * Binds each MusicClass to a card that shows its parent folder's name, a horizontal cycling pager
 * of the files in that folder and how many there are. Files are listed from disk each time a card
 * is bound rather than stored in the model. Taps reach the listener through onClickOf, and the
 * static reference holds the most recently built adapter.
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
import com.taldera.watch.applock.custom.adapters.MusicClass;
import com.taldera.watch.applock.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;
import com.taldera.watch.applock.vaultFragments.HorizontalViewPagerCloudMusics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdapterCloudMusics extends RecyclerView.Adapter<AdapterCloudMusics.ViewHolder> {
	List<MusicClass> musics;
	CustomItemClickListener clickListener;
	/**
	 * Assigned in each constructor call, so it points to the most recently built adapter.
	 */
	public static AdapterCloudMusics reference;
	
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
    public AdapterCloudMusics(Activity activity,Context context, List<MusicClass> musics) 
    {
    	// The list is kept by reference, so the caller's changes appear after a notify call.
    	this.musics=musics;
    	this.activity=activity;
    	inflater = (LayoutInflater) context
    			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	reference=this;
	}
	/**
	 * Returns only the non-directory entries directly in the track's parent folder, without
	 * recursing. A null listing, as for a path that is not a readable directory, gives an empty
	 * list, as does an empty folder.
	 */
	public ArrayList<File> getAllFiles(final MusicClass musicClass)
	{
		ArrayList<File> inListOfFile;
		Log.e("picastoo","rootPath-------------------------------"+musicClass.getFilePath());
		Log.e("picastoo","rootPath with Directory----------------"+musicClass.getParentPath());
		File[] files = new File(musicClass.getParentPath()).listFiles();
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
	 * Counts every entry in the directory, subfolders included, unlike getAllFiles.
	 */
	public int getAllFilesSize(File file)
	{
		return file.listFiles().length;
	}
    @Override
    public int getItemCount() {
    	return musics.size();
    }
    /**
     * Looks up the MIME type from the lower-cased extension, so song.MP3 becomes mp3 before the
     * lookup; an unknown extension or any exception returns null.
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
     * Passes the tap to the listener from setOnItemClickListener, which must be set beforehand.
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
    	final MusicClass mc=musics.get(position);
		holder.albumNameView.setText(mc.getParentFileName());
		Log.e("popopopopopopopop","in adapters at position==== "+position+"====== "+mc.getFilePath());
		// The folder is listed once for the pager and again for the count, so both match the disk
		// at bind time.
		HorizontalViewPagerCloudMusics horizontalViewPagerCloudMusics=new HorizontalViewPagerCloudMusics(activity,activity,getAllFiles(mc),position);
		holder.viewPager.setAdapter(horizontalViewPagerCloudMusics);
		holder.countView.setText(String.valueOf(getAllFiles(mc).size()));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = inflater.inflate(R.layout.album_card_local_musics, parent, false);

        return new ViewHolder(v);
    }

	@Override
	public long getItemId(int position) {
		// Ids follow positions, so an item's id shifts when earlier items are inserted or removed.
		return position;
	}

}
