/*
 * Shows files from a list of ImageModel, with a thumbnail for photos and videos, a name frame for
 * other types, the size and last-modified date, and a checkbox for multi-selection. Selection mode
 * is driven by checkVisibility: while it is VISIBLE, a tap toggles the row's checkbox instead of
 * calling the click listener, and long presses are not forwarded. selectedCount, allSelected and
 * each item's isChecked flag are updated together by the checkbox handler, setAllSelected,
 * setTouchedItemSelected, setVisibility and resetAdapter. The static imagePositionArray holds the
 * indexes of image items and is rebuilt by notifyDataIsChange.
 */
package com.taldera.watch.applock.custom.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.taldera.watch.applock.GlideApp;
import com.taldera.watch.applock.MediaType;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.Utils;
import com.taldera.watch.applock.com.interfaces.MyCustomRequestListener;
import com.taldera.watch.applock.com.interfaces.RecycleViewItemClick;
import com.taldera.watch.applock.com.interfaces.RecycleViewItemLongClick;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class RecycleViewFilesAdapter extends RecyclerView.Adapter<RecycleViewFilesAdapter.ViewHolder> {
    public static View view;
    /**
     * Static, so it is shared by every instance; it holds indexes into items and must be rebuilt
     * through notifyDataIsChange whenever items changes.
     */
    public static List<Integer> imagePositionArray = new ArrayList<>();
    private int selectedCount;
    boolean allSelected;
    /**
     * holders and paths are parallel lists: the entry in paths at index i is the file last bound
     * to the holder at index i.
     */
    ArrayList<ViewHolder> holders = new ArrayList<>();
    ArrayList<String> paths = new ArrayList<>();
    private int columnCount;
    private Display display;
    private Point screenSize;
    private float density;
    private RecycleViewItemClick clickListener;
    private RecycleViewItemLongClick longClickListener;
    private int checkVisibility = View.GONE;
    private List<ImageModel> items;
    private ItemsSelectListener selectListener;
    private Context context;
    private int thumbHeight;
    private int thumbWidth;
    /**
     * Snapshot of items.size() used as the all-selected target; it only changes in the constructor
     * and in updateItemCount.
     */
    int totalCount;

    public RecycleViewFilesAdapter(Context context, List<ImageModel> items,
                                   RecycleViewItemClick listener,RecycleViewItemLongClick longClick) {
        this.items = items;
        this.clickListener = listener;
        this.longClickListener = longClick;
        totalCount = items.size();
        this.context = context;
        notifyDataIsChange();
    }

    /**
     * Any exception while reading the file yields an empty string instead of failing the bind.
     */
    private String getFileSizeText(String path) {
        try {
            File file = new File(path);
            return size(file.length());
        } catch (Exception ignored) {

        }
        return "";
    }

    private String getFileDateText(String path) {
        try {
            File file = new File(path);
            // Formats the file's last-modified time as day/month/year.
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
            return formatter.format(file.lastModified());
        } catch (Exception ignored) {

        }
        return "";
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Walks every item for isChecked, but returns an empty list without scanning when
     * selectedCount is below 1.
     */
    public ArrayList<ImageModel> getSelectedItems() {
        ArrayList<ImageModel> selectedItems = new ArrayList<>();
        if (selectedCount < 1)
            return selectedItems;

        for (ImageModel item : items) {
            if (item.isChecked)
                selectedItems.add(item);
        }
        return selectedItems;
    }

    public ArrayList<String> getSelectedItemsPathOnly(){
        ArrayList<String> paths = new ArrayList<>();
        if (selectedCount<1)return paths;

        for (ImageModel item:items){
            if (item.isChecked)paths.add(item.path);
        }

        return paths;


    }
    /**
     * Each item's file name is passed to Utils.isImageFile, and matching indexes are kept in
     * order; an item that throws is skipped. Example: if only items 0 and 2 pass, the list becomes
     * [0, 2].
     */
    public void notifyDataIsChange(){
        notifyDataSetChanged();

        imagePositionArray.clear();

        for (int i=0;i<items.size();i++){
            try {
                File f = new File(items.get(i).path);
                boolean imageFile = Utils.isImageFile(context,f.getName());
                if (imageFile)imagePositionArray.add(i);
            }catch (Exception e){

            }

        }
    }

    /**
     * Leaves selection mode completely: the flags, allSelected, checkbox visibility and count all
     * return to their starting values. Unlike setVisibility, it does not notify selectListener.
     */
    public void resetAdapter() {
        for (ImageModel model :
                items) {
            model.isChecked = false;
        }

        allSelected = false;
        checkVisibility = View.GONE;
        selectedCount = 0;
        notifyDataSetChanged();

    }

    public void resetSelectedCount(){
        selectedCount = 0;
    }

    /**
     * Toggles between all and none, setting the count to totalCount, so updateItemCount must have
     * run after items changed. selectListener is called without a null check and must be set
     * first.
     */
    public void setAllSelected() {
        allSelected = !allSelected;

        for (ImageModel item:items){
            item.isChecked = allSelected;
        }
        selectedCount = allSelected?totalCount:0;
        selectListener.onRecycleViewItemSelect(selectedCount);
        notifyDataSetChanged();
    }

    public void setOnItemsSelectListener(ItemsSelectListener listener){
        this.selectListener = listener;
    }

    /**
     * Marks pos as checked, adds one to the count, and switches checkboxes to VISIBLE before
     * reporting the new count.
     */
    public void setTouchedItemSelected(int pos){
        items.get(pos).setChecked(true);

        selectedCount++;
        checkVisibility = View.VISIBLE;

        if (selectListener!=null){
            selectListener.onRecycleViewItemSelect(selectedCount);
        }

        notifyDataSetChanged();
    }

    /**
     * Resets the count. Leaving selection mode also clears the isChecked flags. selectListener
     * must already be set.
     */
    public void setVisibility(int visibility){
        checkVisibility = visibility;
        if (visibility != View.VISIBLE) {
            for (ImageModel model : items) {
                model.isChecked = false;
            }
            allSelected = false;
        }
        selectedCount = 0;
        selectListener.onRecycleViewItemSelect(selectedCount);
        notifyDataSetChanged();

    }

    /**
     * Picks the unit from the base-1024 logarithm, truncated. Example: 1536 gives about 1.06, so
     * group 1, and 1536 / 1024 = 1.5 is shown as 1.5 kB; 500 gives group 0 and 500 B.
     */
    public String size(long size) {
        if (size <= 0) return "0 B";
        final String[] units = new String[]{"B", "kB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Call this after items grows or shrinks, so setAllSelected and the allSelected check use the
     * current size.
     */
    public void updateItemCount(){
        totalCount = items.size();

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The position is read from the holder and then used for the item, the transition name,
        // the tags and the long-click index.
        final int adapterPosition = holder.getAdapterPosition();

        final ImageModel item = items.get(adapterPosition);
        thumbHeight = 0;
        thumbWidth = 0;
        // Gives each position a distinct transition name for shared-element transitions on API 21
        // and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) holder.ivAlbumThumb.setTransitionName("img" + adapterPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // In selection mode a tap is routed to the checkbox, so both paths go through one
                // toggle handler.
                if (checkVisibility==View.VISIBLE){
                    holder.checkBox.performClick();
                }else
                clickListener.onRecycleViewItemClick(holder.itemView.getContext(), holder.flMain, holder.ivAlbumThumb, holder.getAdapterPosition());
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed; in selection mode the listener
                // is not told at all.
                if (checkVisibility==View.VISIBLE)
                    return false;

                longClickListener.onRecycleViewItemLongClick(adapterPosition);
                return false;
            }
        });

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((FrameLayout)v.getParent()).startAnimation
                                (AnimationUtils.loadAnimation(context, R.anim.scale_button));
                        // The item index comes from the checkbox tag set at the end of the bind,
                        // so it follows the row's current binding.
                        int position = (int) v.getTag();
                        boolean checked = !items.get(position).isChecked;
                        items.get(position).setChecked(checked);
                        if (checked){
                            selectedCount++;
                        }else
                            selectedCount--;

                        // Example: with totalCount 4, checking the fourth item makes selectedCount
                        // 4 and allSelected true; unchecking any item sets it back to false.
                        allSelected = selectedCount==totalCount;


                        if (selectListener!=null){
                            selectListener.onRecycleViewItemSelect(selectedCount);
                        }





                    }
                });


        holder.itemView.setTag(holder);
        holder.ivAlbumThumb.setTag("iv" + holder.getAdapterPosition());
        // Each holder is listed once. A rebind updates the path stored for that holder.
        int holderIndex = holders.indexOf(holder);
        if (holderIndex >= 0) {
            paths.set(holderIndex, items.get(adapterPosition).path);
        } else {
            holders.add(holder);
            paths.add(items.get(adapterPosition).path);
        }


        final ImageModel model = items.get(adapterPosition);

        String filePath = item.path;
        String fileName = new File(filePath).getName();
        MediaType mediaType = Utils.getFileType(context, fileName);

        if (mediaType == MediaType.VIDEO)
            holder.ivPlayBtn.setVisibility(View.VISIBLE);
        else
            holder.ivPlayBtn.setVisibility(View.GONE);


        // Photos and videos hide the name frame: ivPlaceHolder shows the type's resource as a
        // backdrop while the real thumbnail loads into ivAlbumThumb above it.
        if (mediaType == MediaType.VIDEO || mediaType == MediaType.PHOTO) {
            holder.flFileName.setVisibility(View.GONE);

            final int placeholder = Utils.getResIdFromFileType(mediaType);
            holder.ivPlaceHolder.setVisibility(View.VISIBLE);

            GlideApp.with(context).load("")
                    . placeholder(placeholder)
                    .placeholder(placeholder)
                    .error(placeholder)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.ivPlaceHolder);


            holder.ivAlbumThumb.setVisibility(View.VISIBLE);

            // The cache key includes the file's last-modified time, so an edited file does not
            // reuse an old image. Disk caching is off, a half-size thumbnail request is shown
            // first, and MyCustomRequestListener receives the holder for load events.
            GlideApp.with(context).load(model.path)
                    .placeholder(placeholder)
                    .override(thumbWidth, thumbHeight)
                    .error(placeholder)
                    .signature(new ObjectKey(""+new File(model.path).lastModified()))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .listener(new MyCustomRequestListener(context, holder))
                    .thumbnail(0.5f)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.ivAlbumThumb);

        }
        else {
            // Other file types show the name frame, with ivAlbumThumb given only the type's
            // placeholder and error resource.
            holder.flFileName.setVisibility(View.VISIBLE);

            final int placeholder = Utils.getResIdFromFileType(mediaType);
            holder.ivAlbumThumb.setVisibility(View.VISIBLE);
            holder.ivPlaceHolder.setVisibility(View.GONE);
            GlideApp.with(context).load("")
                    .override(thumbWidth, thumbHeight)
                    .placeholder(placeholder)
                    .error(placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.ivAlbumThumb);
        }

        holder.nameText.setText(fileName);
        holder.titleText.setText(fileName);
        holder.sizeText.setText(getFileSizeText(item.path));
        holder.dateText.setText(getFileDateText(item.path));

        // Set on every bind because views are reused: visibility follows selection mode, the tag
        // gives the click handler its item index, and the checked state comes from the model.
        holder.checkBox.setVisibility(checkVisibility);
        holder.checkBox.setTag(adapterPosition);
        holder.checkBox.setChecked(item.isChecked);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.raw_recycle_view_item_images, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Receives the current selected count after each selection change.
     */
    public interface ItemsSelectListener{
        void onRecycleViewItemSelect(int selectedCount);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivAlbumThumb,ivPlaceHolder;
        public FrameLayout flMain;
        public ImageView ivPlayBtn;
        public FrameLayout flFileName;
        TextView nameText;
        TextView titleText;
        TextView sizeText;
        TextView dateText;
        CheckBox checkBox;

        /**
         * Each construction also writes the adapter's context, density, display, screen size and
         * columnCount; the cast requires the item view's context to be an Activity.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ivAlbumThumb = (ImageView) itemView.findViewById(R.id.ivAlbumThumb);
            ivPlaceHolder = itemView.findViewById(R.id.ivPlaceHolder);
            RelativeLayout relativeLayout = (RelativeLayout) itemView.findViewById(R.id.relative_layout1);
            flMain = (FrameLayout) itemView.findViewById(R.id.flMain);
            context = itemView.getContext();
            ivPlayBtn = (ImageView) itemView.findViewById(R.id.ivPlaybtn);

            flFileName = (FrameLayout) itemView.findViewById(R.id.flFileName);
            nameText = (TextView) itemView.findViewById(R.id.tvFileName);

            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            sizeText = (TextView) itemView.findViewById(R.id.tv_size);
            dateText = (TextView) itemView.findViewById(R.id.tv_date);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkBox1);



            density = context.getResources().getDisplayMetrics().density;
            display = ((Activity) context).getWindowManager().getDefaultDisplay();
            screenSize = new Point();
            display.getSize(screenSize);
            columnCount = 9;

        }
    }

}
