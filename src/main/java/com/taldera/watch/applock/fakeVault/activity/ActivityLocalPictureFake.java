/*
 * Rebuilds fakeAlbums from the folders of the decoy picture directory on each refreshData, sets
 * the empty-state views from whether any were found, and gives the RecyclerView a new
 * AdapterLocalPicture over that list. onItemClicked reads the same list by position to open the
 * tapped folder. The add button opens the picker with isFake set.
 */
package com.taldera.watch.applock.fakeVault.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.taldera.watch.applock.ActivityLocalPicture;
import com.taldera.watch.applock.ActivityLocalPicturePicker;
import com.taldera.watch.applock.AdapterLocalPicture;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.com.custompicturesgallery.HiddenLocalPicturesDirectoryWiseActivity;
import com.taldera.watch.applock.com.custompicturesgallery.ImagesImageModel;
import com.taldera.watch.applock.com.helper.Utils;

import java.io.File;
import java.util.ArrayList;

/**
 * The decoy vault's picture folders: ActivityLocalPicture's screen over FVault/Pictures. Adding
 * pictures opens the picker in decoy mode; a folder opens as in the real vault.
 */
public class ActivityLocalPictureFake extends ActivityLocalPicture {
    /**
     * Cleared and refilled in place on each refresh, and both the adapter and onItemClicked index
     * this one list.
     */
    private ArrayList<ImagesImageModel> fakeAlbums = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Pictures");
        // Replaces any listener set on this button before, so here the picker opens with isFake
        // true.
        findViewById(R.id.addPictures).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityLocalPictureFake.this, ActivityLocalPicturePicker.class);
                intent.putExtra("isFake", true);
                startActivity(intent);
            }
        });
    }

    /**
     * Called on every resume: one album per folder of the decoy picture directory.
     */
    @Override
    public void refreshData() {
        // Cleared first, else each refresh would add every folder again.
        fakeAlbums.clear();
        try {
            // Each folder becomes one album whose path is its parent and fileName its own name, so
            // .../Pictures/Trip gives .../Pictures and Trip. An exception while listing ends the
            // loop and keeps the albums added so far.
            for (File folder : Utils.getListFolders(Utils.getLockerPictureDirectoryFake(this)))
                fakeAlbums.add(new ImagesImageModel(folder.getParent(), false, folder.getName(), false));
        } catch (Exception e) {
        }
        // The message and its image share one visibility: shown when there are no albums, gone
        // otherwise.
        int emptyVisibility = fakeAlbums.isEmpty() ? View.VISIBLE : View.GONE;
        TextView statusText = findViewById(R.id.textView2);
        statusText.setText("No Hidden Pictures Found!");
        statusText.setVisibility(emptyVisibility);
        findViewById(R.id.ivNoFiles).setVisibility(emptyVisibility);
        LottieAnimationView loadingAnimation = findViewById(R.id.lottieAnimationView);
        loadingAnimation.cancelAnimation();
        loadingAnimation.setVisibility(View.GONE);
        AdapterLocalPicture adapter = new AdapterLocalPicture(this, this, fakeAlbums);
        adapter.setOnItemClickListener(this);
        ((RecyclerView) findViewById(R.id.recyclerView)).setAdapter(adapter);
    }

    @Override
    public void onItemClicked(View view, int position) {
        ImagesImageModel album = fakeAlbums.get(position);
        Intent intent = new Intent(this, HiddenLocalPicturesDirectoryWiseActivity.class);
        intent.putExtra("dirName", album.fileName);
        // Joins the two parts stored in refreshData back into the folder's path, here
        // .../Pictures/Trip again.
        intent.putExtra("directoryPath", album.path + "/" + album.fileName);
        intent.putExtra("parentPath", album.path);
        startActivity(intent);
    }
}
