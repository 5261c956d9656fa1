/*
 * Adapts two parallel arrays, engine names and icon resources, to radio rows; one index picks
 * both, and the count comes from names, so icons needs at least as many entries. setSelectedEngine
 * moves the single checked mark and redraws every row.
 */
package com.taldera.watch.applock.com.example.browser.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.taldera.watch.applock.R;

/**
 * Rows of the search engine chooser: icon, name, and a mark on the engine in use.
 */
public class EngineAdapter extends BaseAdapter {
    String[] names;
    int[] icons;
    int selectedPos;
    LayoutInflater inflater;

    public EngineAdapter(Context context, String[] names, int[] icons, int selectedPos) {
        this.names = names;
        this.icons = icons;
        this.selectedPos = selectedPos;
        this.inflater = LayoutInflater.from(context);
    }

    public void setSelectedEngine(int position) {
        this.selectedPos = position;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.names.length;
    }

    public Object getItem(int position) {
        return this.names[position];
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Recycled rows are refilled in full, radio state included, so no stale mark survives reuse; a
     * selectedPos outside the array, such as -1, leaves every row unchecked.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.row_engine, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.ivEngineIcon)).setImageResource(this.icons[position]);
        ((TextView) convertView.findViewById(R.id.tvEngineName)).setText(this.names[position]);
        ((RadioButton) convertView.findViewById(R.id.rbEngine)).setChecked(position == this.selectedPos);
        return convertView;
    }
}
