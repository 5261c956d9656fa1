/*
 * Supplies ViewPager pages from a list of image files, loading each file with Glide,
 * center-cropped and cross-faded, into the picture item layout. A click anywhere on a page's
 * linear container opens either the fake-vault or the regular local picture screen, picked by the
 * fakeMode flag. The page object is the inflated view, so isViewFromObject compares against it and
 * destroyItem removes it.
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
import com.taldera.watch.applock.ActivityLocalPicture;
import com.taldera.watch.applock.GlideApp;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.fakeVault.activity.ActivityLocalPictureFake;

import java.io.File;
import java.util.ArrayList;

public class HorizontalPagerAdapterLocalPictures extends PagerAdapter {

    private LayoutInflater inflater;
    private Context context;
    ArrayList<File> files;
    Activity activity;
    boolean fakeMode;

    /**
     * Both the file list and fakeMode are captured once. The list is held by reference, so callers
     * that change it must call notifyDataSetChanged for getCount and the pages to follow.
     */
    public HorizontalPagerAdapterLocalPictures(Activity activity, Context context, ArrayList<File> files, boolean fakeMode) {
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
        View imageLayout = inflater.inflate(R.layout.item_picture, view, false);
        ImageView imageView = imageLayout.findViewById(R.id.img_item);

        GlideApp
                .with(context)
                .load(files.get(position).getAbsoluteFile())
                .centerCrop()
                .transition(new DrawableTransitionOptions().crossFade())
                .into(imageView);

        LinearLayout frameView = imageLayout.findViewById(R.id.linearView);
        frameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the destination screen differs between modes; no file or position is sent
                // with the intent.
                if(fakeMode) {
                    Intent intent = new Intent(activity, ActivityLocalPictureFake.class);
                    activity.startActivity(intent);
                }else {
                    Intent intent = new Intent(activity, ActivityLocalPicture.class);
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
        // POSITION_NONE makes every data-set change rebuild all pages rather than reuse them.
        return PagerAdapter.POSITION_NONE;
    }
}
