/*
 * Supplies ViewPager pages for a list of document files, each showing only an icon chosen from the
 * file's type rather than content read from the file. Tapping a page opens either the fake-vault
 * or the regular local documents screen, depending on the fakeMode flag given at construction. The
 * inflated view is itself the page key the pager gets back, so destroyItem and isViewFromObject
 * work on it directly.
 */
package com.taldera.watch.applock.vaultFragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.taldera.watch.applock.ActivityLocalDocumnets;
import com.taldera.watch.applock.GlideApp;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.Utils;
import com.taldera.watch.applock.fakeVault.activity.ActivityLocalDocumentsFake;

import java.io.File;
import java.util.ArrayList;

public class HorizontalPagerAdapterLocalDocuments extends PagerAdapter {

    private LayoutInflater inflater;
    private Context context;
    ArrayList<File> files;
    Activity activity;
    boolean fakeMode;

    /**
     * fakeMode is fixed for the adapter's lifetime and chooses which screen every page opens.
     */
    public HorizontalPagerAdapterLocalDocuments(Activity activity, Context context, ArrayList<File> files, boolean fakeMode) {
        this.context = context;
        this.activity = activity;
        this.files = files;
        inflater = LayoutInflater.from(context);
        this.fakeMode = fakeMode;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View imageLayout = inflater.inflate(R.layout.item_document, view, false);
        ImageView imageView = imageLayout.findViewById(R.id.img_item);

        // The type is derived from the file name alone, here with the activity as context. The
        // resulting resource id drives what the page shows.
        com.taldera.watch.applock.MediaType fileType = Utils.getFileType(activity,files.get(position).getName());
        int resource = Utils.getResIdFromFileType(fileType);

        // The file itself is not loaded; the type icon is what reaches the view, supplied as both
        // placeholder and error drawable.
        GlideApp
                .with(context)
                .load("")
                .placeholder(resource)
                .error(resource)
                .centerCrop()
                .transition(new DrawableTransitionOptions().crossFade())
                .into(imageView);

        LinearLayout frameView = imageLayout.findViewById(R.id.linearView);
        frameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tapped position is not forwarded to either screen, only the choice of screen
                // differs.
                if(fakeMode) {
                    Intent intent = new Intent(activity, ActivityLocalDocumentsFake.class);
                    activity.startActivity(intent);
                }else {
                    Intent intent = new Intent(activity, ActivityLocalDocumnets.class);
                    activity.startActivity(intent);
                }
            }
        });

        view.addView(imageLayout);
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
