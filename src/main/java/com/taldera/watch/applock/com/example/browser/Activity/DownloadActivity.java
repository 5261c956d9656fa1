/*
 * Lists download records from BrowserDbHelper in a ListView whose rows show name, status text,
 * progress and one action. Every broadcast from DownloadService, local or global, makes
 * loadDownloads re-read all records and redraw the list. Row actions talk back to DownloadService:
 * resume starts it again with the stored record, and cancel broadcasts a stop for the record's id.
 * DownloadSetup starts new downloads: it measures the file on a background thread, inserts the
 * record, then starts the service.
 */
package com.taldera.watch.applock.com.example.browser.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taldera.watch.applock.R;
import com.taldera.watch.applock.com.example.browser.Arraylist.Downloadlist;
import com.taldera.watch.applock.com.example.browser.Helper.BrowserDbHelper;
import com.taldera.watch.applock.com.example.browser.service.DownloadService;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * The browser's downloads: the running ones first, then the complete ones, kept up to date from
 * DownloadService's broadcasts. A running download can be cancelled, a paused or failed one
 * resumed.
 */
public class DownloadActivity extends AppCompatActivity {
    /**
     * Backing list the adapter reads; loadDownloads refills this same object, so the adapter never
     * needs replacing.
     */
    ArrayList<Downloadlist> downloads = new ArrayList<>();
    ArrayAdapter<Downloadlist> adapter;
    /**
     * One receiver serves both registrations in onCreate; whatever arrives, it reloads the whole
     * list.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            loadDownloads();
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        ListView lvDownloads = findViewById(R.id.lvDownloads);
        lvDownloads.setEmptyView(findViewById(R.id.tvNoDownloads));
        this.adapter = new ArrayAdapter<Downloadlist>(this, R.layout.row_download, R.id.tvDownloadName, this.downloads) {
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                Downloadlist download = getItem(position);
                ((TextView) row.findViewById(R.id.tvDownloadName)).setText(download.getFileName());
                ((TextView) row.findViewById(R.id.tvDownloadStatus)).setText(statusText(download));
                ((ProgressBar) row.findViewById(R.id.pbDownload)).setProgress(download.getProgress());
                TextView tvAction = row.findViewById(R.id.tvDownloadAction);
                // Complete downloads (status 4) get no action.
                tvAction.setVisibility(download.getStatus() == 4 ? View.GONE : View.VISIBLE);
                // Paused (3) and failed (6) rows offer Resume; every other status, including
                // connecting (7) and downloading (2), offers Cancel.
                tvAction.setText(download.getStatus() == 3 || download.getStatus() == 6 ? "Resume" : "Cancel");
                tvAction.setOnClickListener(view -> {
                    if (download.getStatus() == 3 || download.getStatus() == 6) {
                        // Resuming hands the whole serialized record back to DownloadService as
                        // the DownloadInfo extra.
                        startService(new Intent(DownloadActivity.this, DownloadService.class).putExtra("DownloadInfo", download));
                    } else {
                        // Cancel is a broadcast limited to this app's package that carries only
                        // the download id.
                        sendBroadcast(new Intent(DownloadService.AppConstant.STOP_ACTION).setPackage(getPackageName()).putExtra("Download_Id", download.getDownloadId()));
                    }
                });
                return row;
            }
        };
        lvDownloads.setAdapter(this.adapter);
        loadDownloads();
        // Progress updates arrive locally under the ADownloading action and notifications globally
        // under NOTIFY_ACTION; onDestroy has to unregister from both managers.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.receiver, new IntentFilter(Downloadlist.ADownloading));
        registerReceiver(this.receiver, new IntentFilter(DownloadService.AppConstant.NOTIFY_ACTION));
    }

    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.receiver);
        unregisterReceiver(this.receiver);
        super.onDestroy();
    }

    /**
     * Both groups are re-read from the database on every call; the true group is added first, so
     * it sits at the top.
     */
    void loadDownloads() {
        BrowserDbHelper dbHelper = BrowserDbHelper.getInstance(this);
        this.downloads.clear();
        this.downloads.addAll(dbHelper.GetDownloadDetails(true));
        this.downloads.addAll(dbHelper.GetDownloadDetails(false));
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Builds a row's status line; for example status 2 with progress 45 and speed "1.2 MB/s" gives
     * "Downloading  45%  1.2 MB/s". Status 7, the initial 0 and any unlisted value fall through to
     * Connecting.
     */
    static String statusText(Downloadlist download) {
        switch (download.getStatus()) {
            case 2:
                return Downloadlist.ADownloading + "  " + download.getProgress() + "%  " + download.getSpeed();
            case 3:
                return Downloadlist.APaused + "  " + download.getProgress() + "%";
            case 4:
                return "Complete";
            case 6:
                return Downloadlist.AFailed;
            default:
                return "Connecting";
        }
    }

    /**
     * Asks the server for the length of the file at params[0], records the download, and has
     * DownloadService save it into the folder params[1] under the name the address ends with.
     */
    public static class DownloadSetup extends AsyncTask<String, Void, Downloadlist> {
        /**
         * Read from MainActivity.act when the task object is created, so that activity must
         * already exist; the application context is kept rather than the activity.
         */
        Context context = MainActivity.act.getApplicationContext();

        protected Downloadlist doInBackground(String... params) {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(params[0]).openConnection();
                // getContentLength connects, and returns -1 when the server sends no length or the
                // length exceeds Integer.MAX_VALUE.
                long fileLength = conn.getContentLength();
                conn.disconnect();
                // The id is the current time in milliseconds folded into non-negative int range.
                // The name is whatever follows the last slash, with %20 turned into spaces:
                // ".../my%20pic.jpg" becomes "my pic.jpg", while other escapes and any query
                // string stay.
                Downloadlist download = new Downloadlist((int) (System.currentTimeMillis() % Integer.MAX_VALUE), new File(params[0]).getName().replace("%20", " "), params[0], params[1], fileLength);
                // Stored as connecting before the service has been started.
                download.setStatus(7);
                BrowserDbHelper.getInstance(this.context).Insert_Download(download);
                return download;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        protected void onPostExecute(Downloadlist download) {
            // A null result means the IOException path was taken; no service is started.
            if (download == null) {
                Toast.makeText(this.context, "Download failed", Toast.LENGTH_SHORT).show();
                return;
            }
            this.context.startService(new Intent(this.context, DownloadService.class).putExtra("DownloadInfo", download));
            Toast.makeText(this.context, "Download started", Toast.LENGTH_SHORT).show();
        }
    }
}
