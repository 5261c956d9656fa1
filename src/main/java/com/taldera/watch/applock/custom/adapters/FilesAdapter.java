/*
 * Shows media files as square grid tiles, each with a thumbnail, a type label or play overlay, and
 * a checkbox, and it tracks which files are checked. getView builds or reuses a row and picks the
 * Glide settings from the file type. It also wires each checkbox to flip the checked flag of the
 * ImageModel at the position held in the checkbox tag. The flags live on the shared item list,
 * while selectedCount is a running total kept in step by the click handler,
 * setTouchedItemSelected, resetAdapter and setVisibility. Each of those except resetAdapter
 * reports the new total to the registered ItemsSelectListener.
 */
package com.taldera.watch.applock.custom.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.taldera.watch.applock.GlideApp;
import com.taldera.watch.applock.MediaType;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.Utils;
import com.taldera.watch.applock.com.interfaces.CustomReqListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FilesAdapter extends BaseAdapter {
    List<ImageModel> items;
    LayoutInflater inflater;
    Context context;
    LinearLayout.LayoutParams itemLayoutParams;
    int screenWidth;
    int screenHeight;
    /**
     * viewHolders and paths gain one entry per freshly inflated row, not one per item.
     */
    ArrayList<ViewHolder> viewHolders;
    int itemCount;
    /**
     * Running total of checked items; getSelectedItems and getSelectedItemsPathOnly rely on it
     * before scanning the flags.
     */
    int selectedCount;
    ArrayList<String> paths;
    boolean allSelected;
    ItemsSelectListener itemsSelectListener;
    /**
     * Applied to every row's checkbox on each bind; it starts as GONE, and setTouchedItemSelected
     * sets it to VISIBLE.
     */
    int checkBoxVisibility;




    public FilesAdapter(Context c, List<ImageModel> f) {
        screenWidth = Utils.w;
        screenHeight = Utils.h;
        viewHolders = new ArrayList<>();
        paths =new ArrayList<>();
        checkBoxVisibility=View.GONE;
        context = c;
        items = f;
        itemCount = f.size();
        inflater = (LayoutInflater) c
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Utils.w and Utils.h below 1 mean no size is known, so 720 by 1280 is used instead.
        if (screenWidth < 1) {
            screenWidth = 720;
        }
        this.screenWidth = screenWidth;
        if (screenHeight < 1) {
            screenHeight = 1280;
        }
        this.screenHeight = screenHeight;
        // Three square tiles per row: a third of the width minus a 6 dp margin. For example, at
        // 720 px wide, if dpToPx returns 12, each tile is 240 − 12 = 228 px.
        int widthHeight = screenWidth / 3 - com.taldera.watch.applock.com.custompicturesgallery.Utils.dpToPx(context, 6);
        itemLayoutParams = new LinearLayout.LayoutParams(widthHeight, widthHeight);
        itemLayoutParams.gravity = Gravity.CENTER;

    }


    public int getCount() {
        // itemCount is refreshed here, so the allSelected test in the click handler compares
        // against the size seen at the last count.
        itemCount = items.size();
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public interface ItemsSelectListener {
        void onItemSelect(int noOfSelectedItems);
    }

    public ArrayList<ImageModel> getSelectedItems() {
        ArrayList<ImageModel> a = new ArrayList<>();
        // With selectedCount below one the flags are not scanned at all, so the result depends on
        // the running total being in step.
        if (selectedCount < 1) return a;
        for (ImageModel f : items) {
            if (f.isChecked) {
                a.add(f);
            }
        }
        return a;
    }

    public ArrayList<String> getSelectedItemsPathOnly() {
        ArrayList<String> a = new ArrayList<>();
        if (selectedCount < 1) return a;
        for (ImageModel f : items) {
            if (f.isChecked) {
                a.add(f.path);
            }
        }
        return a;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder h;
        if (convertView == null) {
            h = new ViewHolder();
            convertView = inflater.inflate(R.layout.raw_item_images, null);
            h.imageView = (ImageView) convertView.findViewById(R.id.ivAlbumThumb);
            h.ivPlayBtn = (ImageView) convertView.findViewById(R.id.ivPlaybtn);
            h.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            h.flMain = (FrameLayout) convertView.findViewById(R.id.flMain);
            h.flMain.setLayoutParams(itemLayoutParams);
            h.flFileName = (FrameLayout) convertView.findViewById(R.id.flFileName);
            h.tvFileName = convertView.findViewById(R.id.tvFileName);

            h.tb = convertView.findViewById(R.id.checkBox1);
            // Attached once per inflated row. It finds its item through the tag set on every bind,
            // so a recycled row acts on whatever item it currently shows.
            h.tb.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    FrameLayout f=(FrameLayout)v.getParent();
                    Animation a= AnimationUtils.loadAnimation(context, R.anim.scale_button);
                    f.startAnimation(a);


                    // The Integer stored by setTag(position) during the last bind of this row.
                    int pos = (int) v.getTag();

                    boolean currentCheckedState = items.get(pos).isChecked;
                    currentCheckedState = !currentCheckedState;
                    items.get(pos).setChecked(currentCheckedState);

                    // allSelected becomes true only when the total equals itemCount, e.g. 5
                    // checked out of 5.
                    if (currentCheckedState) selectedCount++;
                    else selectedCount--;
                    allSelected = selectedCount == itemCount;

                        if (itemsSelectListener != null){
                            itemsSelectListener.onItemSelect(selectedCount);
                        }

                }
            });
            convertView.setTag(h);
            viewHolders.add(h);
            paths.add(items.get(position).path);
        } else {
            h = (ViewHolder) convertView.getTag();
        }


        ImageModel i = (ImageModel) getItem(position);
        String path = i.path;
        // This is the whole file name with its extension, e.g. "clip.mp4". It is passed to
        // Utils.getFileType and shown as the label.
        String ext = new File(path).getName();
        MediaType type = Utils.getFileType(context,ext);

        // Both branches set the overlay, because a recycled row keeps the visibility of the item
        // it showed before.
        if (type == MediaType.VIDEO) {
            h.ivPlayBtn.setVisibility(View.VISIBLE);
        }else{
            h.ivPlayBtn.setVisibility(View.GONE);
        }

        int id;
        // Photos and videos hide the name label, skip the disk cache and report to a
        // CustomReqListener holding this row. Other types show the name label and use the type's
        // resource as placeholder and error image.
        if (type == MediaType.VIDEO || type == MediaType.PHOTO) {
            h.flFileName.setVisibility(View.GONE);
            id = Utils.getResIdFromFileType(type);
            GlideApp.with(context)
                    .load(i.path)
                    .placeholder(id)
                    .error(id)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .listener(new CustomReqListener(context, h))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(h.imageView);
        } else {
            h.flFileName.setVisibility(View.VISIBLE);
            id = Utils.getResIdFromFileType(type);
            GlideApp.with(context)
                    .load(i.path)
                    .placeholder(id)
                    .placeholder(id)
                    .error(id)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(h.imageView);
        }
        h.tvFileName.setText(ext);
        // Checkbox visibility, position tag and checked state are rebound on every call, since a
        // recycled row may carry another item's values.
        h.tb.setVisibility(checkBoxVisibility);
        h.tb.setTag(position);
        h.tb.setChecked(i.isChecked);
        return convertView;
    }


    /**
     * Clears every flag and the total and hides the checkboxes, but leaves allSelected unchanged
     * and does not call the listener.
     */
    public void resetAdapter() {
        for (ImageModel i : items) {
            i.isChecked = false;
        }
        checkBoxVisibility = View.GONE;
        selectedCount = 0;
        notifyDataSetChanged();
    }

    public void setOnItemsSelectListener(ItemsSelectListener l) {
        this.itemsSelectListener = l;
    }

    /**
     * Checks the touched item, raises the total, shows checkboxes on all rows and reports the new
     * total before redrawing.
     */
    public void setTouchedItemSelected(int position) {

        items.get(position).setChecked(true);
        selectedCount++;
        checkBoxVisibility = View.VISIBLE;

        if (itemsSelectListener != null) {
            itemsSelectListener.onItemSelect(selectedCount);
        }

        notifyDataSetChanged();
    }

    /**
     * Sets checkbox visibility for all rows, unchecks every item and reports zero selected.
     * itemsSelectListener must be set before this is called.
     */
    public void setVisibility(int visible) {
        checkBoxVisibility = visible;
        for (ImageModel i : items) {
            i.isChecked = false;
        }
        selectedCount = 0;
        itemsSelectListener.onItemSelect(0);
        notifyDataSetChanged();
    }

    /**
     * Views of one row, stored as that row's tag so a recycled row skips findViewById.
     */
    public class ViewHolder {
        public ImageView imageView;
        public CheckBox tb;
        public ImageView ivPlayBtn;
        public FrameLayout flMain;
        public FrameLayout flFileName;
        public TextView tvFileName;
    }
}
