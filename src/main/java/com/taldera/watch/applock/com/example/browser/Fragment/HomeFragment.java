/*
 * Keeps the bookmark list in a field that the inner BookmarkAdapter reads directly, so
 * UpdateBookmark only has to refill that list and notify. onCreateView wires the search bar and
 * grid, loads the tiles, then applies the day or night colours; act exposes the live instance.
 */
package com.taldera.watch.applock.com.example.browser.Fragment;

import android.app.Fragment;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldera.watch.applock.R;
import com.taldera.watch.applock.com.example.browser.Activity.MainActivity;
import com.taldera.watch.applock.com.example.browser.Arraylist.Bookmarklist;
import com.taldera.watch.applock.com.example.browser.Helper.BrowserDbHelper;
import com.taldera.watch.applock.com.example.browser.Helper.Constants;

import java.util.ArrayList;

/**
 * The browser's home page: a search bar that opens the address editor, and a tile for each
 * bookmark (its colour and icon) that opens the bookmarked page.
 */
public class HomeFragment extends Fragment {
    public static HomeFragment act;
    public View rootView;
    public ArrayList<Bookmarklist> bookmarklist = new ArrayList<>();
    /**
     * Created together with the fragment, before any view exists; it reads bookmarklist each time
     * the grid asks for rows.
     */
    BookmarkAdapter bookmarkAdapter = new BookmarkAdapter();

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_home, container, false);
        act = this;
        this.rootView.findViewById(R.id.tvHomeSearch).setOnClickListener(view -> MainActivity.act.OpenSearch());
        GridView gvBookmarks = this.rootView.findViewById(R.id.gvBookmarks);
        gvBookmarks.setAdapter(this.bookmarkAdapter);
        // The clicked position indexes bookmarklist directly, matching the adapter's order.
        gvBookmarks.setOnItemClickListener((parent, view, position, id) -> MainActivity.act.GotoWebview(this.bookmarklist.get(position).getUrl(), true));
        // Runs after the adapter is attached, so its notify reaches the grid.
        UpdateBookmark();
        UpdateUI(Constants.NightModeStatus(getActivity()));
        return this.rootView;
    }

    /**
     * Reloads the tiles from the database.
     */
    public void UpdateBookmark() {
        // The list is cleared and refilled rather than replaced, because the adapter keeps no copy
        // and reads this field.
        this.bookmarklist.clear();
        this.bookmarklist.addAll(BrowserDbHelper.getInstance(getActivity()).getAllBookmarks());
        this.bookmarkAdapter.notifyDataSetChanged();
    }

    /**
     * Needs rootView, so it works only after onCreateView; night picks the dark background and
     * search box, otherwise the accent colour is used.
     */
    public void UpdateUI(Boolean night) {
        this.rootView.setBackgroundColor(getResources().getColor(night ? R.color.night_bg : R.color.colorAccent));
        this.rootView.findViewById(R.id.tvHomeSearch).setBackgroundResource(night ? R.drawable.night_edit_text_bg : R.drawable.edit_text_bg);
    }

    class BookmarkAdapter extends BaseAdapter {
        public int getCount() {
            return bookmarklist.size();
        }

        public Object getItem(int position) {
            return bookmarklist.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_bookmark, parent, false);
            }
            Bookmarklist bookmark = bookmarklist.get(position);
            // Every draw decodes the icon file again; if the file is missing or unreadable,
            // decodeFile returns null and the icon stays empty.
            convertView.findViewById(R.id.flBookmarkTile).setBackgroundColor(bookmark.getColorCode());
            ((ImageView) convertView.findViewById(R.id.ivBookmarkIcon)).setImageBitmap(BitmapFactory.decodeFile(bookmark.getIconPath()));
            ((TextView) convertView.findViewById(R.id.tvBookmarkName)).setText(bookmark.getName());
            return convertView;
        }
    }
}
