/*
 * Feeds a list widget with installed applications, one row per ApplicationInfo, showing the icon
 * and label that the supplied PackageManager resolves for it. Each row is inflated once and then
 * recycled through a holder kept in its tag, so getView only fetches the icon and label again for
 * the position being drawn.
 */
package com.taldera.watch.applock.custom.adapters;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldera.watch.applock.R;

import java.util.List;

public class AppListChooserAdapter extends BaseAdapter {

    private Context context;
    private List<ApplicationInfo> appList;
    private PackageManager packageManager;

    public AppListChooserAdapter(Context context, List<ApplicationInfo> appList, PackageManager packageManager) {
        this.context = context;
        this.appList = appList;
        this.packageManager = packageManager;
    }

    @Override
    public int getCount() {
        return appList.size();
    }

    @Override
    public Object getItem(int position) {
        return appList.get(position);

    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id only keeps pointing at the same app while the list is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppItemViewHolder holder = null;
        // A null convertView means there is no row to recycle, so one is inflated and its two
        // child views are cached in a holder stored as the view's tag; recycled rows reuse that
        // holder instead of searching the layout again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_appinfo, null);
            holder = new AppItemViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.ivIcon);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
            convertView.setTag(holder);
        } else {
            holder = (AppItemViewHolder) convertView.getTag();
        }

        ApplicationInfo appInfo = appList.get(position);
        holder.icon.setImageDrawable(appInfo.loadIcon(packageManager));
        holder.nameView.setText(appInfo.loadLabel(packageManager));
        return convertView;
    }

    private class AppItemViewHolder {
        ImageView icon;
        TextView nameView;
    }
}
