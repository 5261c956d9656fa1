/*
 * Binds a list of HistoryItem objects to RecyclerView rows and sends taps to callbacks the caller
 * supplies. The list passed in is kept by reference, so animateTo and the caller act on the same
 * object. animateTo edits that list in place and reports each removal, insertion and move, so
 * RecyclerView can animate them.
 */
package com.taldera.watch.applock.com.example.browser.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldera.watch.applock.R;
import com.taldera.watch.applock.com.example.browser.Arraylist.HistoryItem;

import java.util.List;

/**
 * Visited pages, as address suggestions and on the history screen. A tap on a row goes to the
 * ItemClickListner, a tap on its arrow to the ivActionClickListner.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryHolder> {
    List<HistoryItem> items;
    LayoutInflater inflater;
    ItemClickListner itemClickListner;
    View.OnLongClickListener longClickListener;
    ivActionClickListner actionClickListner;

    public HistoryAdapter(Context context, List<HistoryItem> items, ItemClickListner itemClickListner, View.OnLongClickListener longClickListener, ivActionClickListner actionClickListner) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.itemClickListner = itemClickListner;
        this.longClickListener = longClickListener;
        this.actionClickListner = actionClickListner;
    }

    /**
     * Turns the shown list into the given one, animating the rows that go, come and move.
     */
    public void animateTo(List<HistoryItem> models) {
        // Removal walks backwards so a removal does not shift the indexes still to be checked.
        // Matching uses contains and indexOf, and HistoryItem has no equals, so items match only
        // when they are the same object.
        for (int i = this.items.size() - 1; i >= 0; i--) {
            if (!models.contains(this.items.get(i))) {
                this.items.remove(i);
                notifyItemRemoved(i);
            }
        }
        // After the removal pass every remaining item is also in models, and this pass builds the
        // target order front to back. Example: shown [A,B,C], target [C,A,D]; B is removed giving
        // [A,C], C moves from 1 to 0 giving [C,A], A is already in place, and D is inserted at 2.
        for (int i = 0; i < models.size(); i++) {
            int from = this.items.indexOf(models.get(i));
            if (from < 0) {
                this.items.add(i, models.get(i));
                notifyItemInserted(i);
            } else if (from != i) {
                this.items.add(i, this.items.remove(from));
                notifyItemMoved(from, i);
            }
        }
    }

    public HistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryHolder(this.inflater.inflate(R.layout.row_history, parent, false));
    }

    public void onBindViewHolder(HistoryHolder holder, int position) {
        final HistoryItem item = this.items.get(position);
        holder.tvUrl.setText(item.url);
        // Each bind creates fresh listeners that capture that row's item, so a recycled view
        // always reports the item it currently shows.
        holder.itemView.setOnClickListener(view -> this.itemClickListner.onBookmarkClicked(item));
        holder.itemView.setOnLongClickListener(this.longClickListener);
        holder.ivAction.setOnClickListener(view -> this.actionClickListner.onActionClicked(item));
    }

    public int getItemCount() {
        return this.items.size();
    }

    public interface ItemClickListner {
        void onBookmarkClicked(HistoryItem item);
    }

    public interface ivActionClickListner {
        void onActionClicked(HistoryItem item);
    }

    static class HistoryHolder extends RecyclerView.ViewHolder {
        TextView tvUrl;
        View ivAction;

        HistoryHolder(View itemView) {
            super(itemView);
            this.tvUrl = itemView.findViewById(R.id.tvHistoryUrl);
            this.ivAction = itemView.findViewById(R.id.ivHistoryAction);
        }
    }
}
