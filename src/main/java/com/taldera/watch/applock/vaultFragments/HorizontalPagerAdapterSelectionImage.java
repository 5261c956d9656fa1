/*
 * Pages a set of image files inside one row of a gallery album list, loading each file with Glide
 * into the picture item layout. A tap on any page reports back to the album adapter through its
 * static reference. It passes ParentPosition, the row this pager belongs to, rather than the page
 * index. Pages are the inflated views themselves.
 */
package com.taldera.watch.applock.vaultFragments;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.taldera.watch.applock.GlideApp;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.custom.adapters.GalleryAlbumRecyclerviewAdapter;

import java.io.File;
import java.util.ArrayList;

public class HorizontalPagerAdapterSelectionImage extends PagerAdapter {

    private LayoutInflater inflater;
    private Context context;
    ArrayList<File> files;
    /**
     * Public and read at click time, so a value assigned after a page was built is the one that
     * page reports.
     */
    public int ParentPosition;

    /**
     * The activity argument is not stored; only the context and the list are used.
     */
    public HorizontalPagerAdapterSelectionImage(Activity activity, Context context, ArrayList<File> files, int PPosition) {
        this.context = context;
        this.files = files;
        inflater = LayoutInflater.from(context);
        DataLoadHelper dataLoadHelper = new DataLoadHelper();
        ParentPosition = PPosition;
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

        final FrameLayout frameView = imageLayout.findViewById(R.id.frameView);
        frameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GalleryAlbumRecyclerviewAdapter.reference must be set before any tap. The frame
                // view is passed as the clicked view.
                GalleryAlbumRecyclerviewAdapter.reference.onClickOf(frameView,ParentPosition);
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
