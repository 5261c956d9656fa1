/*
 * Feeds an array of strings to a list view, one row per entry, each row a single text view
 * inflated from a layout. A row's TextView is kept as the row's tag, so a recycled row is refilled
 * without another view lookup.
 */
package com.taldera.watch.applock.custom.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldera.watch.applock.R;

public class DialogListElementAdapter extends BaseAdapter {


    /**
     * Held as passed, so the row count follows the array's length at each getCount call.
     */
    String[] items;
    LayoutInflater inflater;
    TextView itemText;

    public DialogListElementAdapter(String[] items, Context context) {
        this.items=items;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView,ViewGroup viewGroup) {

        // A row is inflated and tagged only when no recycled row is given; a recycled row reuses
        // the TextView stored in its tag.
        if(convertView==null){
            convertView=inflater.inflate(R.layout.list_item_layout,null);
            itemText=(TextView) convertView.findViewById(R.id.textView1);
            convertView.setTag(itemText);
        }else {
            itemText=(TextView) convertView.getTag();

        }

        itemText.setText(items[i]);
        return convertView;
    }

}
