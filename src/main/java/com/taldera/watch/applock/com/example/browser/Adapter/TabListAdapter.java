/*
 * Draws each TabList as a switcher row and, on tap, switches the browser to that tab through the
 * static MainActivity.act and WebviewFragment.act instances. A tab's id is also the view id of its
 * WebView inside WebviewFragment's container, which is how a row finds its page.
 */
package com.taldera.watch.applock.com.example.browser.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldera.watch.applock.R;
import com.taldera.watch.applock.com.example.browser.Activity.MainActivity;
import com.taldera.watch.applock.com.example.browser.Arraylist.TabList;
import com.taldera.watch.applock.com.example.browser.Fragment.WebviewFragment;

import java.util.ArrayList;

/**
 * The tab switcher: each open tab with its thumbnail, icon and address. A tap makes that tab the
 * open one and shows its home page or its page.
 */
public class TabListAdapter extends RecyclerView.Adapter<TabListAdapter.TabHolder> {
    ArrayList<TabList> tabs;

    public TabListAdapter(ArrayList<TabList> tabs) {
        this.tabs = tabs;
    }

    public TabHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TabHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tab, parent, false));
    }

    public void onBindViewHolder(final TabHolder holder, int position) {
        TabList tab = this.tabs.get(position);
        holder.ivThumb.setImageBitmap(tab.getbitmap());
        holder.ivIcon.setImageBitmap(tab.getIcon());
        // Home-page tabs show "Home" instead of an address.
        holder.tvUrl.setText(tab.getHomePage() ? "Home" : tab.getUrl());
        holder.itemView.setOnClickListener(view -> {
            // The position is read at click time rather than at bind time, so the right tab is
            // used even after rows shift.
            TabList clicked = this.tabs.get(holder.getAdapterPosition());
            WebView webView = (WebView) WebviewFragment.act.RLWebviewContainer.findViewById(clicked.getId());
            MainActivity.act.CurrentOpenId = clicked.getId();
            // Title and address come from the tab's live WebView, not from the url stored in the
            // TabList.
            WebviewFragment.act.pageTitle = webView.getTitle();
            WebviewFragment.act.TVSearch.setText(webView.getTitle());
            MainActivity.act.etAddMain.setText(webView.getUrl());
            if (clicked.getHomePage()) {
                MainActivity.act.GoTOHome();
            } else {
                MainActivity.act.GotoWebview("", false);
            }
            // The switcher closes last, after the chosen home page or page has been shown.
            MainActivity.act.CloseTabLayout();
        });
    }

    public int getItemCount() {
        return this.tabs.size();
    }

    static class TabHolder extends RecyclerView.ViewHolder {
        ImageView ivThumb;
        ImageView ivIcon;
        TextView tvUrl;

        TabHolder(View itemView) {
            super(itemView);
            this.ivThumb = itemView.findViewById(R.id.ivTabThumb);
            this.ivIcon = itemView.findViewById(R.id.ivTabIcon);
            this.tvUrl = itemView.findViewById(R.id.tvTabUrl);
        }
    }
}
