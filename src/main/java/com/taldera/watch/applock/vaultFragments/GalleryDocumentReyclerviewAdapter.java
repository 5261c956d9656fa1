/*
 * RecyclerView adapter for document rows, each showing the file name, a readable size, a file-type
 * icon and a checkbox. Selection lives in each DocumentModel's isChecked flag. selectedCount and
 * allSelected track the totals and are reported to itemSelectListener after every bulk or single
 * change. itemCount is refreshed only when getItemCount runs, and the selection code compares
 * against that cached value. Checkbox visibility set through setVisible applies to rows as they
 * are bound.
 */
package com.taldera.watch.applock.vaultFragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.taldera.watch.applock.EditNoteActivity;
import com.taldera.watch.applock.GlideApp;
import com.taldera.watch.applock.MediaType;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.Utils;
import com.taldera.watch.applock.com.custompicturesgallery.HiddenDocumentsDirectoryWiseActivityLocal;
import com.taldera.watch.applock.com.interfaces.onItemSelectListener;
import com.taldera.watch.applock.custom.adapters.DocumentModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GalleryDocumentReyclerviewAdapter extends RecyclerView.Adapter<GalleryDocumentReyclerviewAdapter.ViewHolder> {

    Context context;
    /**
     * Cached documents.size(), updated each time getItemCount is called; setAllSelected and the
     * checkbox handler compare against it.
     */
    int itemCount;
    boolean allSelected;
    /**
     * Count of checked models, changed by one in the checkbox handler and reset by the bulk
     * methods; it is never recounted from the models.
     */
    int selectedCount;
    /**
     * Visibility applied to every row's checkbox on bind; stays GONE until setVisible changes it.
     */
    int visibility = View.GONE;
    onItemSelectListener itemSelectListener;
    List<DocumentModel> documents;
    LayoutInflater mInflater;


    public GalleryDocumentReyclerviewAdapter(Context context, List<DocumentModel> documents) {
        this.documents = documents;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    @Override
    public int getItemCount() {
        itemCount = documents.size();
        return itemCount;
    }

    @Override
    public long getItemId(int position) {
        // The item id is simply the position, so ids move with the items when the list changes.
        return position;
    }

    /**
     * Collects the paths of checked models in list order; the result is an empty list when nothing
     * is checked.
     */
    public ArrayList<String> getSelectedPaths() {

        ArrayList<String> tempFileList = new ArrayList<>();

        for (DocumentModel model : documents) {
            if (model.isChecked) {
                tempFileList.add(model.getFilePath());
            }
        }

        return tempFileList;
    }

    public void setAllDeSelected() {
        for (DocumentModel model : documents) {
            model.isChecked = false;
        }

        selectedCount = 0;
        allSelected = false;
        // Rebinds every row so the checkboxes show the cleared flags before the listener hears the
        // new count of 0.
        notifyDataSetChanged();
        if (itemSelectListener != null)
            itemSelectListener.onItemSelected(selectedCount);
    }

    public void setAllSelected() {
        // Acts as a toggle: one call checks every model, the next call unchecks them all, with
        // selectedCount set to itemCount or 0 to match.
        allSelected = !allSelected;
        for (DocumentModel model : documents) {
            model.isChecked = allSelected;
        }

        selectedCount = allSelected ? itemCount : 0;

        notifyDataSetChanged();
        if (itemSelectListener != null)
            itemSelectListener.onItemSelected(selectedCount);
    }


    public void setOnItemSelectListener(onItemSelectListener listener) {
        itemSelectListener = listener;
    }

    public void setVisible(int visible) {
        // No rebind is requested, so rows already on screen keep their old checkbox visibility
        // until they are bound again.
        this.visibility = visible;
    }

    public String size(long size) {
        // Zero and negative sizes short-circuit here, before the logarithm below.
        if (size <= 0)
            return "0 B";
        final String[] units = new String[]{"B", "kB", "MB", "GB", "TB"};
        // The unit index is floor(log base 1024 of size). For 1536 bytes, log10(1536)/log10(1024)
        // is about 1.06, which gives index 1, and 1536/1024 formats as "1.5 kB".
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.checkBox.setVisibility(visibility);

        DocumentModel docModel = documents.get(position);

        holder.fileName.setText(docModel.getFilename());
        // getFileSize is parsed as a long, so a non-numeric value throws NumberFormatException
        // during bind.
        holder.length.setText(String.valueOf(size(Long.parseLong(docModel.getFileSize()))));

        int defaultResId = Utils.getResIdFromFileType(Utils.getFileType(context, docModel.getFilename()));
        // Placeholder and error are both the type icon chosen from the file name.
        GlideApp.with(context)
                .load("")
                .centerCrop()
                .placeholder(defaultResId)
                .error(defaultResId)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(new CustomReqListener(context, holder))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.thumbnail);

        // The tag records the bound position so the checkbox handler can find its model; a
        // recycled holder is retagged on every bind.
        holder.checkBox.setTag(position);

        // Restored from the model so a recycled row does not keep the previous row's checked
        // state.
        holder.checkBox.setChecked(documents.get(position).isChecked);

    }

    /**
     * Returns false from both callbacks, so Glide goes on to update the target as usual; the
     * constructor arguments are not kept.
     */
    public class CustomReqListener implements RequestListener<Drawable> {

        public CustomReqListener(Context context, ViewHolder viewHolder) {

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


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.raw_item_document, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        CheckBox checkBox;
        TextView fileName, length;
        ImageView thumbnail;

        public ViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.ivAlbumThumb);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkBox1);
            fileName = (TextView) itemView.findViewById(R.id.tvFileName);
            length = (TextView) itemView.findViewById(R.id.tvLength);
            LinearLayout linear = (LinearLayout) itemView.findViewById(R.id.mainView);

            // On the local folder screen a tap on a plain-text note opens it in the note editor,
            // which answers RESULT_OK after a save.
            linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is looked up at tap time, so it reflects the row's current
                    // place in the adapter.
                    DocumentModel model = documents.get(getAdapterPosition());
                    if (context instanceof HiddenDocumentsDirectoryWiseActivityLocal && Utils.getFileType(context, model.getFilename()) == MediaType.TEXT)
                        ((HiddenDocumentsDirectoryWiseActivityLocal) context).startActivityForResult(new Intent(context, EditNoteActivity.class).putExtra("filePath", model.getFilePath()), 1);
                }
            });

            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Expects the checkbox's parent to be a FrameLayout; the scale animation plays
                    // on that parent.
                    FrameLayout frameLayout = (FrameLayout) view.getParent();
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.scale_button);
                    frameLayout.startAnimation(animation);

                    int pos = (Integer) view.getTag();
                    DocumentModel model = documents.get(pos);
                    // Flips the model's flag and moves the counter by one. With 3 items and 2
                    // checked, checking the third gives selectedCount 3, so allSelected becomes
                    // true.
                    boolean checked = !model.isChecked;
                    model.setChecked(checked);
                    if (checked)
                        selectedCount++;
                    else
                        selectedCount--;

                    allSelected = selectedCount == itemCount;

                    if (itemSelectListener != null)
                        itemSelectListener.onItemSelected(selectedCount);

                }
            });
        }
    }
}
