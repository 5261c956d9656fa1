/*
 * Shows background images in a list widget, each loaded with Glide from its full URL when the item
 * is available and from its thumbnail otherwise. Unavailable items show a download overlay, and
 * the item at the selected position shows a marker. Each row is inflated once and recycled through
 * a holder kept in its tag; setSelectedPos moves the marker and redraws all rows.
 */
package com.taldera.watch.applock.custom.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.taldera.watch.applock.ChangeIconActivity;
import com.taldera.watch.applock.GlideApp;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.myapplock.lockapps.AppIntruderActivity;
import com.taldera.watch.applock.myapplock.lockapps.Utils;

import java.util.ArrayList;

public class BackgroundsAdapter extends BaseAdapter {
    /**
     * Static, so all instances share one inflater, which each constructor call replaces.
     */
    private static LayoutInflater inflater = null;
    DisplayMetrics metrics;
    int screenHeight, selectedPos;
    private Activity activity;
    private ArrayList<BgImageClass> items;

    public BackgroundsAdapter(Activity activity, ArrayList<BgImageClass> items, int selectedPos) {
        this.activity = activity;
        this.items = items;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The screen height is captured once here and sets the height of every image row.
        screenHeight = metrics.heightPixels;
        int screenWidth = metrics.widthPixels;
        this.selectedPos = selectedPos;
    }

    public static String trim() {
        return Utils.replace(AppIntruderActivity.encodedToken + ChangeIconActivity.configToken);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View vi, ViewGroup parent) {
        View rowView = vi;
        ItemViewHolder holder = null;
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.raw_item, null);
            holder = new ItemViewHolder();
            holder.image = (ImageView) rowView.findViewById(R.id.iv1);
            holder.selectedIcon = (ImageView) rowView.findViewById(R.id.ivSelected);
            holder.downloadLayout = (FrameLayout) rowView.findViewById(R.id.flDownload);
            // Fixes the image height at 320/800 of the screen height, multiplying before dividing
            // in integer math: a 1920-pixel screen gives 614400 / 800 = 768 pixels. This is set
            // only on inflation, and recycled rows keep it.
            holder.image.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, screenHeight * 320 / 800));
            rowView.setTag(holder);
        } else {
            holder = (ItemViewHolder) rowView.getTag();
        }

        BgImageClass item = (BgImageClass) getItem(position);

        String imageUrl = "";
        // Available items show the full image, while the others show the thumbnail under a visible
        // download overlay.
        if (item.isAvailable)
            imageUrl = item.imageUrl;
        else
            imageUrl = item.thumbUrl;

        GlideApp.with(activity).load(imageUrl).transition(DrawableTransitionOptions.withCrossFade()).into(holder.image);

        holder.downloadLayout.setVisibility(item.isAvailable ? View.GONE : View.VISIBLE);
        // Only the row whose position equals selectedPos shows the marker; a value that matches no
        // position shows none.
        holder.selectedIcon.setVisibility(position == selectedPos ? View.VISIBLE : View.GONE);

        return rowView;
    }

    public void setSelectedPos(int pos) {
        this.selectedPos = pos;
        notifyDataSetChanged();
    }

    class ItemViewHolder {
        ImageView image, selectedIcon;
        FrameLayout downloadLayout;
    }
}
