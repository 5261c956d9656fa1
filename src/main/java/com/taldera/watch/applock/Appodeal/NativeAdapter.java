/*
 * A RecyclerView adapter that shows a list of integers, one per row, as very large text. Callers
 * can append whole packs of values, clear the list, or read back the last value.
 */
package com.taldera.watch.applock.Appodeal;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class NativeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this default with the caller's list, which is then shared rather
     * than copied. Every method that uses it checks for null except onBindViewHolder, so a null
     * list shows as empty.
     */
    private List<Integer> items = new ArrayList<>();

    public NativeAdapter(List<Integer> items) {
        this.items = items;
    }

    /**
     * Returns 0 for both a null list and an empty list, so a caller cannot tell those apart from a
     * real last value of 0.
     */
    public int getLastValue() {
        if (this.items != null && this.items.size() > 0) {
            return this.items.get(this.items.size() - 1).intValue();
        }
        return 0;
    }

    public void addPack(List<Integer> pack) {
        if (this.items != null) {
            // The size is taken before addAll so the notified range starts at the old end. For
            // example, 5 items plus a pack of 3 notifies positions 5 to 7.
            int size = getItemCount();
            this.items.addAll(pack);
            notifyItemRangeInserted(size, pack.size());
        }
    }

    public void clearContent() {
        if (this.items != null) {
            this.items.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type. Each row is built in code, fills the parent's width and
        // wraps its height.
        TextView textView = new TextView(parent.getContext());
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new TextHolder(textView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextHolder) holder).bindValue(this.items.get(position).intValue());
    }

    class TextHolder extends RecyclerView.ViewHolder {
        public TextHolder(View itemView) {
            super(itemView);
        }

        public void bindValue(int value) {
            TextView textView = (TextView) this.itemView;
            textView.setText(String.valueOf(value));
            // The 100sp size is set again on every bind, not once when the view is created.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 100.0f);
        }
    }
}
