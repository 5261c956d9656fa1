/*
 * Shows hidden pictures in a grid of ImagesImageModel entries, loading each thumbnail with Glide.
 * A tap either toggles that picture's checkbox or opens the full-screen viewer. Selection state
 * lives on the models: isSelection shows the checkbox and isChecked marks it. The adapter keeps
 * its own running selectedCount and allSelected flag and reports the count through
 * onItemSelectListener. HiddenCloudPicturesDirectoryWiseActivity.startSelection is a static flag
 * read at tap time, and it decides whether a tap selects or opens. Opening fills the static
 * ViewPicActivity.items list before ViewPicActivity is started.
 */
package com.taldera.watch.applock.com.custompicturesgallery;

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
import com.taldera.watch.applock.GlideApp;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.ViewPicActivity;
import com.taldera.watch.applock.com.interfaces.onItemLongSelectionListener;
import com.taldera.watch.applock.com.interfaces.onItemSelectListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HiddenPictureAdapterCloud extends RecyclerView.Adapter<HiddenPictureAdapterCloud.ViewHolder> {
    Context context;
    LayoutInflater inflater;
    FrameLayout.LayoutParams layoutParams;
    /**
     * itemCount is only refreshed inside getItemCount, so it holds the list size from
     * RecyclerView's last query. selectedCount is changed by taps and by the bulk methods, and is
     * never recounted from the models.
     */
    int selectedCount, itemCount;
    boolean allSelected;

    List<ImagesImageModel> imageList;
    onItemSelectListener onItemSelectListener;
    onItemLongSelectionListener onItemLongSelectionListener;

    public void setVisible(int visible) {
    }

    public HiddenPictureAdapterCloud(Context context, List<ImagesImageModel> list, boolean z) {
        this.imageList = list;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        // The constructor ends with notifyDataIsChange, so building the adapter also clears
        // Utils.imagePositionArray and hands the list to Utils.notifyDataIsChange.
        this.context = context;
        // Fall back to a default screen size when it has not been measured yet
        com.taldera.watch.applock.Utils.w = com.taldera.watch.applock.Utils.w < 1 ? 720 : com.taldera.watch.applock.Utils.w;
        com.taldera.watch.applock.Utils.h = com.taldera.watch.applock.Utils.h < 1 ? 1280 : com.taldera.watch.applock.Utils.h;
        // Each cell is a third of the screen width less a margin. The margin is 5 dp on screens up
        // to 480 px and 10 dp on wider ones. Example: w of 720 gives 240 px minus the pixel size
        // of 10 dp.
        int cellSize = (com.taldera.watch.applock.Utils.w / 3) - Utils.dpToPx(context, com.taldera.watch.applock.Utils.w < 481 ? 5 : 10);
        this.layoutParams = new FrameLayout.LayoutParams(cellSize, cellSize);
        this.layoutParams.gravity = Gravity.CENTER;
        notifyDataIsChange();
    }

    /**
     * Hides the checkbox on every row and redraws them all. isChecked is left untouched, so
     * checked items stay checked while hidden.
     */
    public void disableSelection() {
        for (ImagesImageModel model : this.imageList) {
            model.isSelection = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Shows the checkbox on every row without changing which items are checked.
     */
    public void enableSelection() {
        for (ImagesImageModel model : this.imageList) {
            model.isSelection = true;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Caches the size so setAllSelected and the tap handler can compare selectedCount against
        // it.
        this.itemCount = this.imageList.size();
        return this.itemCount;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids move when items are inserted or removed.
        return position;
    }

    /**
     * Collects paths in list order for models whose getchecked is true. With nothing checked it
     * returns an empty list, not null.
     */
    public ArrayList<String> getSelectedPaths() {
        ArrayList<String> selectedPaths = new ArrayList<>();
        for (ImagesImageModel model : this.imageList) {
            if (model.getchecked()) {
                selectedPaths.add(model.path);
            }
        }
        return selectedPaths;
    }

    /**
     * Refreshes every row, empties Utils.imagePositionArray, and then passes the current list to
     * Utils.notifyDataIsChange. Any exception from these steps is dropped, so later steps are
     * skipped silently.
     */
    public void notifyDataIsChange() {
        try {
            notifyDataSetChanged();
            Utils.imagePositionArray.clear();
            Utils.notifyDataIsChange(this.context, this.imageList);
        } catch (Exception unused) {
        }
    }

    /**
     * Unchecks every model, then zeroes selectedCount and allSelected so the next setAllSelected
     * call checks everything. The listener is told the count is 0.
     */
    public void setAllDeSelected() {
        for (ImagesImageModel model : this.imageList) {
            model.isChecked = false;
        }
        this.selectedCount = 0;
        this.allSelected = false;
        notifyDataSetChanged();
        if (this.onItemSelectListener != null) {
            this.onItemSelectListener.onItemSelected(this.selectedCount);
        }
        // While the activity is in selection mode, this also hides the checkboxes, so clearing the
        // selection leaves the rows looking unselectable.
        if (HiddenCloudPicturesDirectoryWiseActivity.startSelection) {
            disableSelection();
        }
    }

    public void setAllSelected() {
        // Acts as a toggle. With allSelected false, a call checks every item. The next call
        // unchecks them all.
        this.allSelected = !this.allSelected;
        for (ImagesImageModel model : this.imageList) {
            model.isChecked = this.allSelected;
        }
        // Example: with 12 items and allSelected now true, selectedCount becomes 12. This relies
        // on itemCount having been filled by getItemCount.
        this.selectedCount = this.allSelected ? this.itemCount : 0;
        notifyDataSetChanged();
        if (this.onItemSelectListener != null) {
            this.onItemSelectListener.onItemSelected(this.selectedCount);
        }
    }

    public void setOnItemLongSelectListener(onItemLongSelectionListener listener) {
        this.onItemLongSelectionListener = listener;
    }

    public void setOnItemSelectListener(onItemSelectListener listener) {
        this.onItemSelectListener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final ImagesImageModel imagesImageModel = this.imageList.get(position);
        // The same drawable serves as both placeholder and error image, and DiskCacheStrategy.NONE
        // keeps these thumbnails out of Glide's disk cache. The cross-fade animates the swap from
        // placeholder to picture.
        GlideApp.with(this.context).load(imagesImageModel.path).centerCrop().placeholder(R.drawable.folder_err_pic_placeholder).error(R.drawable.folder_err_pic_placeholder).diskCacheStrategy(DiskCacheStrategy.NONE).listener(new CustomReqListener(this.context, viewHolder)).transition(DrawableTransitionOptions.withCrossFade()).into(viewHolder.thumbnail);
        // The checkbox appears only for models with isSelection set, and its background then
        // reflects isChecked.
        if (this.imageList.get(position).isSelection) {
            viewHolder.selectionIcon.setVisibility(View.VISIBLE);
            if (this.imageList.get(position).isChecked) {
                viewHolder.selectionIcon.setBackgroundResource(R.drawable.ic_checked);
            } else {
                viewHolder.selectionIcon.setBackgroundResource(R.drawable.ic_unchecked);
            }
        } else {
            viewHolder.selectionIcon.setVisibility(View.GONE);
        }
        viewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("tikcick", "||---------- " + HiddenCloudPicturesDirectoryWiseActivity.startSelection);
                // The flag is read when the tap happens, not when the row is bound, so a row bound
                // earlier follows the current mode. The handler uses the position captured at bind
                // time.
                if (HiddenCloudPicturesDirectoryWiseActivity.startSelection) {
                    ImagesImageModel selectedModel = imageList.get(position);
                    boolean checked = !selectedModel.isChecked;
                    selectedModel.setChecked(checked);
                    // isSelection is forced on so the tapped row keeps showing its checkbox after
                    // the redraw.
                    selectedModel.isSelection = true;
                    if (checked) {
                        HiddenPictureAdapterCloud.this.selectedCount++;
                    } else {
                        HiddenPictureAdapterCloud.this.selectedCount--;
                    }
                    // allSelected follows the running count. Example: with 3 items and 2 checked,
                    // checking the third makes 3 == 3, so allSelected is true.
                    HiddenPictureAdapterCloud.this.allSelected = HiddenPictureAdapterCloud.this.selectedCount == HiddenPictureAdapterCloud.this.itemCount;
                    if (HiddenPictureAdapterCloud.this.onItemSelectListener != null) {
                        HiddenPictureAdapterCloud.this.onItemSelectListener.onItemSelected(HiddenPictureAdapterCloud.this.selectedCount);
                    }
                    // Every row is redrawn, not just the tapped one, so its checkbox background is
                    // rebound from the updated isChecked.
                    HiddenPictureAdapterCloud.this.notifyDataSetChanged();
                    return;
                }
                try {
                    String tappedPath = imagesImageModel.path;
                    // A fresh list replaces the viewer's static items on every tap, so it never
                    // carries entries from an earlier folder.
                    ViewPicActivity.items = new ArrayList<>();
                    int validPosition = 0;
                    boolean found = false;
                    // Collect only image files and find the clicked one's index among them
                    Iterator<ImagesImageModel> it = imageList.iterator();
                    while (it.hasNext()) {
                        ImagesImageModel item = it.next();
                        if (com.taldera.watch.applock.Utils.isImageFile(HiddenPictureAdapterCloud.this.context, new File(item.path).getName())) {
                            ViewPicActivity.items.add(item);
                            // Only the first path match counts, and the index is taken within the
                            // filtered list. If nothing matches, validPosition stays 0. Example:
                            // for [a.jpg, b.mp4, c.jpg] where isImageFile rejects b.mp4, tapping
                            // c.jpg gives items [a, c] and validPosition 1.
                            if (!found && item.path.equals(tappedPath)) {
                                validPosition = ViewPicActivity.items.size() - 1;
                                found = true;
                            }
                        }
                    }
                    Intent intent = new Intent(HiddenPictureAdapterCloud.this.context, ViewPicActivity.class);
                    // p carries the index in the filtered viewer list, and position carries the
                    // raw adapter index. In the example above these are 1 and 2.
                    intent.putExtra("p", validPosition);
                    intent.putExtra("position", position);
                    // currentPath is the folder holding the tapped file, not the file itself. Any
                    // exception while building or starting the intent is dropped, so the tap does
                    // nothing.
                    intent.putExtra("currentPath", new File(imagesImageModel.path).getParent());
                    HiddenPictureAdapterCloud.this.context.startActivity(intent);
                } catch (Exception unused) {
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(this.inflater.inflate(R.layout.raw_item_hidden_image, viewGroup, false));
    }

    /**
     * Both callbacks return false, so Glide goes on with its normal handling and shows the loaded
     * image or the error drawable itself. The constructor arguments are not kept.
     */
    public class CustomReqListener implements RequestListener<Drawable> {

        public CustomReqListener(Context context, ViewHolder viewHolder) {
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            return false;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView selectionIcon, thumbnail;

        public ViewHolder(View view) {
            super(view);
            this.thumbnail = view.findViewById(R.id.ivAlbumThumb);
            this.selectionIcon = view.findViewById(R.id.selection);
        }
    }
}
