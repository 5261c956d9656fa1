/*
 * Shows an array of strings as popup list rows, one text view per entry. Each row view keeps its
 * TextView as its tag, so a reused convertView skips the lookup. getItem returns null, and ids are
 * simply positions.
 */
package com.taldera.watch.applock.custom.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldera.watch.applock.R;

public class PopupListElementAdapter extends BaseAdapter{

    String[] items;
    LayoutInflater inflater;
    TextView textView;
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public PopupListElementAdapter(String[] items, Context ctx){
        this.items = items;
        this.inflater = LayoutInflater.from(ctx);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        if (convertView==null){
            // Inflated with a null parent, so the row root's layout attributes are not applied by
            // a parent.
            v = inflater.inflate(R.layout.list_item_layout,null);
            textView = (TextView) v.findViewById(R.id.textView1);
            v.setTag(textView);

        }else{
            v=convertView;
            textView = (TextView) v.getTag();
        }

        textView.setText(items[position]);
        return v;
    }



    @Override
    public int getCount() {
        return items.length;
    }
}
