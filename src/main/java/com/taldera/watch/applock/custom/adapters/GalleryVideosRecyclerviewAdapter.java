/*
 * Shows a three-column grid of video thumbnails, each with a play icon, a name bar and a checkbox,
 * and keeps a selection over the caller's model list. The isChecked flag on each model is the
 * state. Checkbox clicks and the select-all and clear methods change it, keep selectedCount and
 * allSelected in step, and report the new count to onItemSelectListener. Glide loads each
 * thumbnail from model.path, and CustomReqListener reveals the name bar when that fails.
 * getSelectedPaths collects the paths of the checked models.
 */
package com.taldera.watch.applock.custom.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.taldera.watch.applock.GlideApp;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.com.custompicturesgallery.ImagesImageModel;
import com.taldera.watch.applock.com.interfaces.CustomItemClickListener;
import com.taldera.watch.applock.com.interfaces.onItemSelectListener;

import java.util.ArrayList;
import java.util.List;

public class GalleryVideosRecyclerviewAdapter extends RecyclerView.Adapter<GalleryVideosRecyclerviewAdapter.ViewHolder> {


    List<ImagesImageModel> models;
    onItemSelectListener itemSelectListener;
    CustomItemClickListener itemClickListener;
    LayoutInflater inflater;
    Context context;
    FrameLayout.LayoutParams itemLayoutParams;
    int visibility = View.GONE;
    boolean allSelected;
    /**
     * itemCount is written only by getItemCount, while selectedCount is adjusted by every click
     * and bulk call.
     */
    int selectedCount,itemCount;

    public GalleryVideosRecyclerviewAdapter(Context context, List<ImagesImageModel> models) {

        this.models = models;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;

        //In case the screen width and height have errors, at least this will ensure the items get a size
        com.taldera.watch.applock.Utils.w = com.taldera.watch.applock.Utils.w < 1 ? 720 : com.taldera.watch.applock.Utils.w;
        com.taldera.watch.applock.Utils.h = com.taldera.watch.applock.Utils.h < 1 ? 1280 : com.taldera.watch.applock.Utils.h;

        // A 1080 px screen is wider than 480, so it gets the 10 dp margin: 1080 / 3 = 360 px, less
        // 10 dp in pixels. A 480 px screen gets 160 px less 5 dp.
        int itemWidth = com.taldera.watch.applock.Utils.w / 3
                - com.taldera.watch.applock.com.custompicturesgallery.Utils.dpToPx(
                context ,
                com.taldera.watch.applock.Utils.w < 481 ? 5 : 10
        );

        // This single square instance is shared by the thumbnail and the checkbox of every holder.
        itemLayoutParams = new FrameLayout.LayoutParams(
                itemWidth ,
                itemWidth
        );
        itemLayoutParams.gravity = Gravity.CENTER;

    }

    public void setOnItemClickListener(CustomItemClickListener listener){
        itemClickListener = listener;
    }

    public void setOnItemSelectListener(onItemSelectListener listener){
        itemSelectListener = listener;
    }

    /**
     * Flips between all and none. With 3 items, the first call checks all 3 and reports 3, and the
     * second clears them and reports 0. The full count relies on itemCount being current.
     */
    public void setAllSelected(){
        allSelected = !allSelected;
        for (ImagesImageModel m : models) {
            m.isChecked = allSelected;
        }
        selectedCount = allSelected ? itemCount : 0;
        notifyDataSetChanged();
        if(itemSelectListener != null)
            itemSelectListener.onItemSelected(selectedCount);
    }

    /**
     * Always clears, and resets allSelected so the next setAllSelected call selects everything.
     */
    public void setAllDeSelected(){
        for (ImagesImageModel m : models) {
            m.isChecked = false;
        }
        selectedCount = 0;
        allSelected = false;
        notifyDataSetChanged();
        if(itemSelectListener != null)
            itemSelectListener.onItemSelected(selectedCount);
    }

    /**
     * Only rows bound after this call use the new visibility, because nothing is notified here.
     */
    public void setVisible(int visible){
        visibility = visible;
    }

    @Override
    public int getItemCount() {
        itemCount = models.size();
        return itemCount;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final ImagesImageModel model = models.get(position);
        // This reset is needed because onResourceReady here leaves the bar alone. Without it, a
        // holder recycled from a failed row would keep its name bar over a good thumbnail.
        holder.image_title_bar_frame.setVisibility(View.GONE);
        // The default disk cache strategy applies here. movie_holder shows while loading and after
        // a failure.
        GlideApp.with(context).load(model.path)
                .centerCrop()
                .placeholder(R.drawable.movie_holder)
                .error(R.drawable.movie_holder)
                .listener(new CustomReqListener(context,holder ) )
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.image);

        holder.image_title.setText("" + model.fileName);
        holder.checkBox.setVisibility(visibility);
        // The checked state comes from the model on each bind, so a recycled holder does not carry
        // over another row's tick.
        holder.checkBox.setChecked(model.isChecked);
    }

    public ArrayList<String> getSelectedPaths(){
        ArrayList<String> list = new ArrayList<>();
        for(ImagesImageModel m : models){
            if(m.getchecked())list.add(m.path);
        }
        return list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.raw_item_images, parent, false);

        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        CheckBox checkBox;
        ImageView image;
        TextView image_title;
        FrameLayout image_title_bar_frame;
        ImageView playButton;

        public ViewHolder(View v) {
            super(v);

            playButton = v.findViewById(R.id.ivPlaybtn);
            // The play icon is switched on for every video tile when the holder is created.
            playButton.setVisibility(View.VISIBLE);

            image = v.findViewById(R.id.ivAlbumThumb);
            // The thumbnail takes the same square size as the tile and is cropped to fill it.
            image.setLayoutParams(itemLayoutParams);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);

            checkBox = v.findViewById(R.id.checkBox1);
            checkBox.setLayoutParams(itemLayoutParams);

            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    FrameLayout f = (FrameLayout) view.getParent();
                    f.startAnimation(AnimationUtils.loadAnimation(context, R.anim.scale_button));
                    // getAdapterPosition gives the holder's current place in the list when the
                    // click happens, so no tag is needed to find the model.
                    final int pos = getAdapterPosition();
                    final ImagesImageModel m = models.get(pos);
                    // The model flag drives the toggle. For example, with 4 items and all 4
                    // checked, unchecking one lowers selectedCount to 3, which no longer equals
                    // itemCount, so allSelected becomes false.
                    final boolean isChecked = !m.isChecked;
                    m.setChecked(isChecked);
                    selectedCount += isChecked ? 1 : -1;
                    allSelected = selectedCount == itemCount ? true : false;
                    if(itemSelectListener != null)
                        itemSelectListener.onItemSelected(selectedCount);
                }
            });
            // The label is widened below to the tile width so the name bar spans the thumbnail.
            image_title = v.findViewById(R.id.tvFileName);
            image_title.setTypeface(com.taldera.watch.applock.Utils.tf);
            image_title_bar_frame = v.findViewById(R.id.flFileName);
            ( image_title.getLayoutParams()).width = itemLayoutParams.width;

        }



    }

    public class CustomReqListener implements RequestListener<Drawable> {

        ViewHolder holder;
        Context context;

        public CustomReqListener(Context con,ViewHolder viewHolder){
            holder = viewHolder;
            context = con;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            holder.image_title_bar_frame.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
            holder.image_title_bar_frame.startAnimation(animation);
            // Returning false lets Glide still place the movie_holder error drawable into the
            // target.
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            // Nothing is needed on success because onBindViewHolder already hid the bar. Returning
            // false lets Glide set the loaded drawable.
            return false;
        }


    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the item id.
        return position;
    }

}
