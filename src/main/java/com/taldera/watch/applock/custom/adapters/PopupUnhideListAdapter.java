/*
 * Lists entries as a name above a path, taken from two parallel lists at the same index. Each row
 * view carries a PathViewHolder tag, so reused views skip the view lookups. The count comes from
 * names alone, so paths must hold at least as many entries as names.
 */
package com.taldera.watch.applock.custom.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldera.watch.applock.R;

import java.util.ArrayList;

public class PopupUnhideListAdapter extends BaseAdapter{

    ArrayList<String> names;
    ArrayList<String> paths;
    LayoutInflater inflater;
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public PopupUnhideListAdapter(ArrayList<String> names,ArrayList<String> paths, Context ctx){
        this.names = names;
        this.paths = paths;
        this.inflater = LayoutInflater.from(ctx);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        PathViewHolder pathViewHolder;
        // A new row is inflated with a null parent and given a fresh holder; a recycled row reuses
        // the holder stored in its tag.
        if (convertView==null){

            pathViewHolder = new PathViewHolder();
            v = inflater.inflate(R.layout.list_item_with_path_layout,null);
            pathViewHolder.nameView = (TextView) v.findViewById(R.id.textView1);
            pathViewHolder.pathView = (TextView) v.findViewById(R.id.textView2);
            v.setTag(pathViewHolder);

        }else{
            v=convertView;
            pathViewHolder = (PathViewHolder) v.getTag();
        }

        pathViewHolder.nameView.setText(names.get(position));
        pathViewHolder.pathView.setText(paths.get(position));

        return v;
    }



    @Override
    public int getCount() {
        return names.size();
    }

    /**
     * Caches the two TextViews of one row.
     */
    class PathViewHolder{
        TextView nameView,pathView;
    }
}
