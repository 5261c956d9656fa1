/*
 * Loads all history entries once, reverses them, and binds them to a HistoryAdapter; tapping a row
 * and tapping its arrow both call open. The fragment and the adapter share one list object, so the
 * clear button empties the database and that list, then refreshes the rows.
 */
package com.taldera.watch.applock.com.example.browser.Fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldera.watch.applock.R;
import com.taldera.watch.applock.com.example.browser.Activity.MainActivity;
import com.taldera.watch.applock.com.example.browser.Adapter.HistoryAdapter;
import com.taldera.watch.applock.com.example.browser.Arraylist.HistoryItem;
import com.taldera.watch.applock.com.example.browser.Helper.BrowserDbHelper;
import com.taldera.watch.applock.com.example.browser.Helper.Constants;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The history screen, newest visit first. A row opens its page (the screen closes first);
 * "Clear" empties the history.
 */
public class HistoryFragment extends Fragment {
    /**
     * Set on every onCreateView so other classes can reach the current instance.
     */
    public static HistoryFragment act;
    public View rootView;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_history, container, false);
        act = this;
        final BrowserDbHelper dbHelper = BrowserDbHelper.getInstance(getActivity());
        final ArrayList<HistoryItem> history = dbHelper.getAllHistory();
        // Reversal puts the last row the database returns at the top.
        Collections.reverse(history);
        // No long-click handler is passed.
        final HistoryAdapter adapter = new HistoryAdapter(getActivity(), history, this::open, null, this::open);
        RecyclerView rvHistory = this.rootView.findViewById(R.id.rvHistory);
        rvHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvHistory.setAdapter(adapter);
        this.rootView.findViewById(R.id.tvClearHistory).setOnClickListener(view -> {
            // Both the database and the shown list are cleared; clearing only one would leave the
            // screen and storage out of step.
            dbHelper.clearHistory();
            history.clear();
            adapter.notifyDataSetChanged();
        });
        if (Constants.NightModeStatus(getActivity())) {
            this.rootView.setBackgroundColor(getResources().getColor(R.color.night_bg));
        }
        return this.rootView;
    }

    void open(HistoryItem item) {
        MainActivity.act.onBackPressed();
        MainActivity.act.GotoWebview(item.url, true);
    }
}
