/*
 * Shows hidden pictures as a grid of square thumbnails and handles selecting them and opening a
 * viewer. The constructor sizes each cell once from Utils.displayWidth. Each bind then loads the
 * thumbnail with Glide and shows a checked icon, an unchecked icon or no icon, based on the item's
 * isSelection and isChecked flags. A tap reads the static
 * HiddenLocalPicturesDirectoryWiseActivity.startSelection: when it is set, the tap toggles the
 * item and reports the new count to selectListener; otherwise it fills the static
 * ViewPicActivity.items and starts ViewPicActivity.
 */
package com.taldera.watch.applock;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.taldera.watch.applock.com.custompicturesgallery.HiddenLocalPicturesDirectoryWiseActivity;
import com.taldera.watch.applock.com.custompicturesgallery.ImagesImageModel;
import com.taldera.watch.applock.com.interfaces.onItemLongSelectionListener;
import com.taldera.watch.applock.com.interfaces.onItemSelectListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HiddenPictureAdapterLocal extends RecyclerView.Adapter<HiddenPictureAdapterLocal.ViewHolder> {

    Context context;
    List<ImagesImageModel> items;
    FrameLayout.LayoutParams itemLayoutParams;
    LayoutInflater inflater;
    /**
     * Number of checked items, changed only by taps and the select-all and deselect-all methods,
     * never recounted from the item flags.
     */
    int selectedCount;
    boolean allSelected;
    /**
     * Size of items as of the last getItemCount call; setAllSelected and the tap handler compare
     * against this cached value.
     */
    int itemCount;
    onItemSelectListener selectListener;
    onItemLongSelectionListener longSelectListener;

    public HiddenPictureAdapterLocal(Context context, List<ImagesImageModel> processedItems, boolean isLowQulty) {

        this.items = processedItems;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;

        // Falls back to 720 by 1280 when no display size has been stored yet (a value below 1), so
        // the cell size never comes from a zero width.
        Utils.displayWidth = (Utils.displayWidth < 1) ? 720 : Utils.displayWidth;
        Utils.displayHeight = (Utils.displayHeight < 1) ? 1280 : Utils.displayHeight;

        int column = (Utils.displayWidth < 481) ? 3 : 3;
        int side = (Utils.displayWidth < 481) ? 5 : 10;

        // Both branches above give three columns, and only the margin changes with width. Example:
        // a width of 720 gives side 10 and dim = 240 minus
        // custompicturesgallery.Utils.dpToPx(context, 10).
        int dim = (Utils.displayWidth / column) - com.taldera.watch.applock.com.custompicturesgallery.Utils.dpToPx(context, side);
        itemLayoutParams = new FrameLayout.LayoutParams(dim, dim);
        itemLayoutParams.gravity = Gravity.CENTER;

        // Runs the shared refresh already at construction, which also clears
        // custompicturesgallery.Utils.imagePositionArray.
        notifyDataIsChange();
    }

    @Override
    public long getItemId(int position) {
        // The id is the adapter position, so an item's id changes when items before it are removed
        // or reordered.
        return position;
    }

    @Override
    public int getItemCount() {
        // Refreshes the cached itemCount on every call RecyclerView makes.
        itemCount = items.size();
        return this.items.size();
    }


    public void setVisible(int vis) {
    }

    public void setAllSelected() {
        // Toggles: the first call checks every item and the next unchecks them all; selectedCount
        // becomes the cached itemCount or 0 to match, and the listener receives it.
        allSelected = !allSelected;
        for (ImagesImageModel im : items)
            im.isChecked = allSelected;

        selectedCount = allSelected ? itemCount : 0;
        notifyDataSetChanged();

        if (selectListener != null)
            selectListener.onItemSelected(selectedCount);
    }

    public void setAllDeSelected() {
        for (ImagesImageModel im : items)
            im.isChecked = false;

        selectedCount = 0;
        allSelected = false;
        notifyDataSetChanged();

        if (selectListener != null)
            selectListener.onItemSelected(selectedCount);

        // When the activity's selection flag is set, clearing also hides the selection icon of
        // every item.
        if (HiddenLocalPicturesDirectoryWiseActivity.startSelection) {
            disableSelection();
        }

    }


    /**
     * Puts each item into selection mode so bind shows its icon; isChecked is left unchanged.
     */
    public void enableSelection() {
        for (ImagesImageModel im : items)
            im.isSelection = true;
        notifyDataSetChanged();
    }

    public void disableSelection() {
        for (ImagesImageModel im : items)
            im.isSelection = false;
        notifyDataSetChanged();
    }

    public void setOnItemSelectListener(onItemSelectListener listener) {
        this.selectListener = listener;
    }

    public void setOnItemLongSelectListener(onItemLongSelectionListener listener) {
        this.longSelectListener = listener;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final ImagesImageModel item = items.get(position);

        // Disk caching is off, so each bind decodes the file at item.path again; the same
        // placeholder covers both loading and failure.
        GlideApp.with(context)
                .load(item.path)
                .centerCrop()
                .placeholder(R.drawable.folder_err_pic_placeholder)
                .error(R.drawable.folder_err_pic_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(new CustomReqListener(context, holder))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.thumbnail);

        // The icon is visible only in selection mode, where its background shows the checked or
        // unchecked state.
        if (this.items.get(position).isSelection) {
            holder.selectionIcon.setVisibility(View.VISIBLE);
            if (this.items.get(position).isChecked) {
                holder.selectionIcon.setBackgroundResource(R.drawable.ic_checked);
            } else {
                holder.selectionIcon.setBackgroundResource(R.drawable.ic_unchecked);
            }
        } else {
            holder.selectionIcon.setVisibility(View.GONE);
        }


        // position and item are captured at bind time, while the selection branch looks the item
        // up again from items when tapped.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                Log.e("tikcick", "||---------- " + HiddenLocalPicturesDirectoryWiseActivity.startSelection);
                if (HiddenLocalPicturesDirectoryWiseActivity.startSelection) {
                    ImagesImageModel image = items.get(position);
                    // Flips the tapped item and forces it into selection mode, then moves
                    // selectedCount by one in the matching direction.
                    boolean check = !image.isChecked;
                    image.setChecked(check);
                    image.isSelection = true;

                    if (check) {
                        ++selectedCount;
                    } else {
                        --selectedCount;
                    }

                    // allSelected becomes true when the count reaches the cached itemCount, for
                    // example 3 checked out of 3; the whole list is then redrawn so the icons
                    // update.
                    allSelected = selectedCount == itemCount;
                    if (selectListener != null)
                        selectListener.onItemSelected(selectedCount);

                    notifyDataSetChanged();
                } else {

                    // Any exception while building the list or starting the viewer is caught, and
                    // the tap ends there.
                    try {
                        Log.e("test23", "*****************************************1    " + item.path);
                        File file = new File(item.path);
                        File parentDir = file.getParentFile();
                        Log.e("test23", "*****************************************2    " + parentDir);
                        String parentDirName = parentDir.getName();
                        Log.e("test23", "*****************************************3    " + parentDirName);

                        // viewerPosition indexes the viewer's list, which can be shorter than items
                        // when non-image files are filtered out. Example: with [a.mp4, b.jpg],
                        // clicking b gives viewerPosition 0 and position 1.
                        int viewerPosition = 0;
                        boolean found = false;
                        String clickedPath = item.path;
                        // ViewPicActivity.items is replaced on each tap, so the viewer sees only
                        // the list built for the latest tap.
                        ViewPicActivity.items = new ArrayList<ImagesImageModel>();
                        // In a folder named DownloadPhotos every item goes to the viewer;
                        // elsewhere only items whose file name Utils.isImageFile accepts.
                        if (!parentDirName.equals("DownloadPhotos")) {

                            for (ImagesImageModel m : items) {
                                if (Utils.isImageFile(context, new File(m.path).getName())) {
                                    ViewPicActivity.items.add(m);
                                    // found keeps the first match when paths repeat.
                                    if (!found && m.path.equals(clickedPath)) {
                                        viewerPosition = ViewPicActivity.items.size() - 1;
                                        found = true;
                                    }
                                }
                            }
                        } else {
                            for (ImagesImageModel m : items) {
                                ViewPicActivity.items.add(m);
                                if (!found && m.path.equals(clickedPath)) {
                                    viewerPosition = ViewPicActivity.items.size() - 1;
                                    found = true;
                                }
                            }
                        }

                        Intent i = new Intent(context, ViewPicActivity.class);
                        // "p" carries the index in the viewer's list, "position" the adapter
                        // index, and "currentPath" the folder holding the tapped file.
                        i.putExtra("p", viewerPosition);
                        i.putExtra("position", position);
                        i.putExtra("currentPath", new File(item.path).getParent());


                        context.startActivity(i);

                    } catch (Exception ignored) {
                    }


                }
            }
        });
    }

    /**
     * Collects the paths of checked items in list order; the list is empty when nothing is
     * checked.
     */
    public ArrayList<String> getSelectedPaths() {
        ArrayList<String> imageAll = new ArrayList<>();
        for (ImagesImageModel ll : items) {
            if (ll.getchecked()) {
                imageAll.add(ll.path);
            }
        }
        return imageAll;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = this.inflater.inflate(R.layout.raw_item_hidden_image, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }


    /**
     * Redraws first, then clears custompicturesgallery.Utils.imagePositionArray before handing
     * items to that Utils' notifyDataIsChange.
     */
    public void notifyDataIsChange() {
        this.notifyDataSetChanged();
        com.taldera.watch.applock.com.custompicturesgallery.Utils.imagePositionArray.clear();

        com.taldera.watch.applock.com.custompicturesgallery.Utils.notifyDataIsChange(this.context, this.items);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail, selectionIcon;

        public ViewHolder(View view) {
            super(view);

            thumbnail = (ImageView) view.findViewById(R.id.ivAlbumThumb);
            selectionIcon = (ImageView) view.findViewById(R.id.selection);
        }
    }

    /**
     * Both callbacks return false, so Glide itself goes on to show the loaded image or the error
     * drawable; the constructor keeps neither argument.
     */
    public class CustomReqListener implements RequestListener<Drawable> {

        public CustomReqListener(Context context, ViewHolder holder) {
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            return false;
        }
    }
}
