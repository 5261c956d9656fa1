/*
 * Shows a three-column grid of picture thumbnails with checkboxes and tracks which pictures the
 * user has picked. The isChecked flag on each model in the caller's list is the selection state.
 * Checkbox clicks in ViewHolder and the two bulk methods change it, keep selectedCount and
 * allSelected in step, and pass the new count to onItemSelectListener. Glide loads each thumbnail,
 * and CustomReqListener shows the file-name bar only when a load fails. getSelectedPaths reads the
 * flags back as file paths.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.taldera.watch.applock.GlideApp;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.com.custompicturesgallery.ImagesImageModel;
import com.taldera.watch.applock.com.interfaces.onItemSelectListener;

import java.util.ArrayList;
import java.util.List;

public class GalleryPicturesRecyclerviewAdapter extends RecyclerView.Adapter<GalleryPicturesRecyclerviewAdapter.ViewHolder> {


    /**
     * This is the caller's own list, not a copy. Clicks and the bulk methods write isChecked
     * straight into these models, so the caller sees the same flags.
     */
    List<ImagesImageModel> models;
    onItemSelectListener itemSelectListener;
    LayoutInflater inflater;
    Context context;
    FrameLayout.LayoutParams itemLayoutParams;
    int visibility = View.GONE;
    boolean allSelected;
    /**
     * selectedCount is adjusted by each click and bulk call. itemCount changes only when
     * getItemCount runs, so it holds the list size from the last such call.
     */
    int selectedCount,itemCount;

    public GalleryPicturesRecyclerviewAdapter(Context context, List<ImagesImageModel> models, boolean isSelectedFolder) {


        this.models = models;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;

        //In case the screen width and height have errors, at least this will ensure the items get a size
        com.taldera.watch.applock.Utils.w = com.taldera.watch.applock.Utils.w < 1 ? 720 : com.taldera.watch.applock.Utils.w;
        com.taldera.watch.applock.Utils.h = com.taldera.watch.applock.Utils.h < 1 ? 1280 : com.taldera.watch.applock.Utils.h;

        // Each tile is a third of the screen width less a dp margin: 5 dp up to 480 px wide, 10 dp
        // above that. For example, 720 px gives 240 px minus the pixel size of 10 dp.
        int itemWidth = com.taldera.watch.applock.Utils.w / 3
                - com.taldera.watch.applock.com.custompicturesgallery.Utils.dpToPx(
                context ,
                com.taldera.watch.applock.Utils.w < 481 ? 5 : 10
        )  ;

        // One square LayoutParams instance is handed to the checkbox of every holder this adapter
        // creates.
        itemLayoutParams = new FrameLayout.LayoutParams(
                itemWidth ,
                itemWidth
        );
        itemLayoutParams.gravity = Gravity.CENTER;

    }

    public void setOnItemSelectListener(onItemSelectListener listener){
        itemSelectListener = listener;
    }

    /**
     * This toggles rather than always selecting. With 12 items, the first call checks all 12 and
     * reports 12, and the next call clears them and reports 0. The count comes from itemCount, so
     * it is only right if getItemCount has run since the list last changed.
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
     * Unlike setAllSelected, this always clears. Resetting allSelected means the next
     * setAllSelected call selects everything.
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
     * Takes a View visibility constant. Nothing is redrawn here, so rows already bound keep their
     * old checkbox visibility until they are bound again.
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
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // This is set on every bind because holders are recycled, and a holder first bound under
        // GONE must pick up a later VISIBLE.
        holder.checkBox.setVisibility(visibility);

        final ImagesImageModel model = models.get(position);
        // With the disk cache off, each bind loads from model.path again. The same placeholder
        // covers both loading and failure.
        GlideApp.with(context).load(model.path)
                .centerCrop()
                .placeholder(R.drawable.folder_err_pic_placeholder)
                .error(R.drawable.folder_err_pic_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(new CustomReqListener(context,holder ) )
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.image);

        holder.image_title.setText("" + model.fileName);
        // The click handler uses this tag to find the model, so it is refreshed on every bind
        // together with the checked state taken from the model.
        holder.checkBox.setTag(position);
        holder.checkBox.setChecked(models.get(position).isChecked);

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
        ImageView image;
        CheckBox checkBox;
        TextView image_title;
        FrameLayout image_title_bar_frame;

        public ViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.ivAlbumThumb);

            checkBox = v.findViewById(R.id.checkBox1);
            checkBox.setLayoutParams(itemLayoutParams);

            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The checkbox's parent in raw_item_images must be a FrameLayout or this cast
                    // throws. The scale animation runs on that whole tile.
                    FrameLayout f = (FrameLayout) view.getParent();
                    f.startAnimation(AnimationUtils.loadAnimation(context, R.anim.scale_button));
                    // the tag holds the item position set in onBindViewHolder
                    final ImagesImageModel m = models.get((int) view.getTag());
                    // The model's flag, not the checkbox's own state, decides the toggle. For
                    // example, with 5 items and 4 checked, checking the fifth makes selectedCount
                    // 5, which equals itemCount, so allSelected becomes true and the next
                    // setAllSelected clears all five.
                    final boolean isChecked = !m.isChecked;
                    m.setChecked(isChecked);
                    selectedCount += isChecked ? 1 : -1;
                    allSelected = selectedCount == itemCount ? true : false;
                    if(itemSelectListener != null)
                        itemSelectListener.onItemSelected(selectedCount);
                }
            });

            // The name label is widened below to the tile width so its bar spans the thumbnail.
            image_title = v.findViewById(R.id.tvFileName);
            image_title.setTypeface(com.taldera.watch.applock.Utils.tf);
            image_title_bar_frame = v.findViewById(R.id.flFileName);
            ( image_title.getLayoutParams()).width = itemLayoutParams.width;

        }

    }


    /**
     * A new listener is made on each bind and holds the holder it was created for, so it shows or
     * hides that row's name bar depending on how the load ends.
     */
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
            // Returning false lets Glide go on and put the error drawable into the target.
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            // Hides a bar left visible on this recycled holder by an earlier failed load.
            holder.image_title_bar_frame.setVisibility(View.GONE);
            return false;
        }


    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
