/*
 * Collects the image addresses WebviewFragment gathered for the open page, shows them in a grid
 * loaded by Glide, and passes a tapped one to DownloadActivity.DownloadSetup. The list is built
 * once in onCreate, so it reflects the page as it was when the screen opened.
 */
package com.taldera.watch.applock.com.example.browser.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.com.example.browser.Arraylist.DownloadModel;
import com.taldera.watch.applock.com.example.browser.Fragment.WebviewFragment;

import java.io.File;
import java.util.ArrayList;

/**
 * The photos found on the open tab's page. A tap saves that photo into the browser's downloads.
 */
public class ImageListActivity extends AppCompatActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_list);
        // Google's result links carry the photo's address in their imgurl parameter. Other pages
        // also report scripts, styles and links, so only image files are kept from them.
        boolean google = MainActivity.act.etAddMain.getText().toString().contains("google");
        ArrayList<String> photos = new ArrayList<>();
        for (DownloadModel model : WebviewFragment.act.getArrayList()) {
            // Only entries containing imgres?imgurl= go through WebviewFragment.url; all others
            // are used as given.
            String url = model.filePath.contains("imgres?imgurl=") ? WebviewFragment.act.url(model.filePath) : model.filePath;
            // Entries must start with http, which also admits https; a repeated address is kept
            // once, compared as strings.
            if (url.startsWith("http") && (google || WebviewFragment.isImageFile(this, url)) && !photos.contains(url)) {
                photos.add(url);
            }
        }
        GridView gvImages = findViewById(R.id.gvImages);
        gvImages.setEmptyView(findViewById(R.id.tvNoImages));
        gvImages.setAdapter(new ArrayAdapter<String>(this, R.layout.row_image, photos) {
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is cast straight to ImageView, so row_image must inflate to an
                // ImageView.
                ImageView imageView = (ImageView) (convertView != null ? convertView : getLayoutInflater().inflate(R.layout.row_image, parent, false));
                Glide.with(ImageListActivity.this).load(getItem(position)).into(imageView);
                return imageView;
            }
        });
        gvImages.setOnItemClickListener((parent, view, position, id) -> {
            // Downloads land in the app's private files folder; mkdir creates only the final
            // Downloads folder and does nothing if it already exists.
            String path = getFilesDir().getAbsolutePath() + "/lockerVault/Downloads";
            new File(path).mkdir();
            new DownloadActivity.DownloadSetup().execute(photos.get(position), path);
        });
    }
}
