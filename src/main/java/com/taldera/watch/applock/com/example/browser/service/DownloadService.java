/*
 * Runs each download as a foreground-service background thread that streams a URL into a file,
 * resumes a partial file with an HTTP Range request, and reports progress. An intent carries a
 * serialized Downloadlist, and onStartCommand starts a DownloadTask thread named with that
 * download's id. About once per second, and again when the download completes, fails or pauses,
 * the thread updates the Downloadlist, its own notification, a local broadcast and the database
 * row. Cancel actions send STOP_ACTION to stopReceive, which finds the thread by its name, renames
 * and interrupts it, so run() can tell a cancel apart and delete the partial file.
 */
package com.taldera.watch.applock.com.example.browser.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taldera.watch.applock.ClockActivity;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.com.example.browser.Activity.DownloadActivity;
import com.taldera.watch.applock.com.example.browser.Arraylist.Downloadlist;
import com.taldera.watch.applock.com.example.browser.Helper.BrowserDbHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Set;

public class DownloadService extends Service {
    /**
     * Kept so that run() can post the same service notification again with startForeground while
     * bytes are arriving.
     */
    Notification notification;
    public BroadcastReceiver stopReceive = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("123456","onReceive");

            if (intent.getAction().equals(AppConstant.STOP_ACTION)) {
                Log.e("123456","onReceive: Stop action");

                // Runs for every stop broadcast, including the service notification's Cancel,
                // which carries no download id.
                stopForeground(true);
                try
                {
                    // -20 is the default when the extra is missing, as with the service-level
                    // Cancel action, so only the foreground state is dropped and no download is
                    // cancelled.
                    int _id = intent.getIntExtra("Download_Id",-20);
                    if (_id != -20)
                    {
                        DownloadCancle(_id);
                    }
                }
                catch (Exception ex) {

                }
            }

        }
    };

    /**
     * Matches threads by name because onStartCommand names each DownloadTask with its download id.
     * Then it removes the database row and the notification posted under that same id, and
     * broadcasts NOTIFY_ACTION with the id to other listeners.
     */
    public void DownloadCancle(int _downloadID)
    {

        // mark the download thread so it knows it was cancelled, then stop it
        Set<Thread> setOfThread = Thread.getAllStackTraces().keySet();
        for (Thread thread : setOfThread){
            if(thread.getName().equals(String.valueOf(_downloadID))){

                // The rename comes before the interrupt so that run()'s IOException handler can
                // already see the "CANCLE" suffix and delete the partial file.
                thread.setName(thread.getName() + "CANCLE");
                thread.interrupt();
            }
        }
        BrowserDbHelper.getInstance(getApplicationContext()).Delete_Download(_downloadID);
        NotificationManagerCompat.from(getApplicationContext()).cancel(_downloadID);
        Intent broadcastIntent = new Intent(AppConstant.NOTIFY_ACTION);
        broadcastIntent.putExtra("Download_Id",_downloadID);
        sendBroadcast(broadcastIntent);
    }


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(stopReceive);
        }
        catch (Exception ex)
        {

        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // This intent has no Download_Id, so tapping this Cancel goes through stopReceive's -20
        // branch.
        Intent broadcastIntent = new Intent(AppConstant.STOP_ACTION);
        broadcastIntent.setPackage(getPackageName());
        PendingIntent actionIntent = PendingIntent.getBroadcast(this,
                0, broadcastIntent, 0);

        notification = new NotificationCompat.Builder(getApplicationContext(), ClockActivity.channel_id)
                .setTicker("Download Task Running")
                .setContentTitle("Browser")
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setContentText("Download Task Running")
                .setSmallIcon(R.drawable.notification_circle)
                .setOngoing(true)
                .addAction(new NotificationCompat.Action(R.drawable.downloads_cancel, "Cancel",
                        actionIntent))
                .build();
        // Id 1001 is the shared service notification; each download posts its own notification
        // under its download id instead.
        startForeground(1001,notification);


        try {

            // A NullPointerException is absorbed here when the intent is null, as on a
            // START_STICKY restart, or when it lacks the DownloadInfo extra; then no thread is
            // started.
            Downloadlist downloadlist = (Downloadlist) intent.getSerializableExtra("DownloadInfo");
            DownloadTask downloadTask = new DownloadTask(getApplicationContext(),downloadlist);
            downloadTask.setName(String.valueOf(downloadlist.getDownloadId()));
            downloadTask.start();
        }
        catch (NullPointerException ex){
        }

        IntentFilter intentFilter = new IntentFilter(AppConstant.STOP_ACTION);
        // Only broadcasts from senders holding this permission reach stopReceive.
        registerReceiver(stopReceive, intentFilter, com.taldera.watch.applock.myapplock.lockapps.Utils.BROADCAST_PERMISSION, null);

        return START_STICKY;
    }




    /**
     * One thread per download. builder is created in showConnecting, which run() calls first;
     * showFailed replaces it, and showPaused, showDownloading and markComplete change it in place.
     */
    class DownloadTask extends Thread
    {
        private Downloadlist info;
        private LocalBroadcastManager broadcastManager;
        private final DecimalFormat format = new DecimalFormat("0.00");
        NotificationCompat.Builder builder;
        public NotificationManagerCompat notificationManager;
        Context context;
        DownloadTask(Context _context,Downloadlist _info) {
            info = _info;
            context = _context;
            broadcastManager =LocalBroadcastManager.getInstance(_context);
            notificationManager = NotificationManagerCompat.from(_context);
        }

        /**
         * Sets status 4 and 100 percent and clears the speed and size text. Clearing mActions
         * takes the Cancel button off the finished notification.
         */
        private void markComplete(){
            info.setSpeed("");
            info.setDownloadPerSize("");
            info.setStatus(4);
            info.setProgress(100);
            builder.setContentText("Download Complete");
            builder.mActions.clear();
            builder.setProgress(0,0,false);
            builder.setSmallIcon(R.drawable.downloads_tick);
            builder.setTicker(info.getFileName() + " download Complete");
            builder.setContentInfo("");
            notifyProgress();
            broadcastInfo(info);
            updateDatabase(info);
        }
        /**
         * Shows an indeterminate bar with status 7. The Cancel action is added after the first
         * notify, so it first appears on the next update.
         */
        private void showConnecting(){
            info.setStatus(7);
            Intent intent = new Intent(getApplicationContext(), DownloadActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
            builder = new NotificationCompat.Builder(context, ClockActivity.channel_id);
            builder.setContentTitle(info.getFileName())
                    .setSmallIcon(R.drawable.image_download)
                    .setProgress(100, 0, true)
                    .setContentText("Connecting")
                    .setContentIntent(pendingIntent)
                    .setContentInfo("0.00/0 MB")
                    .setTicker("Start download " + info.getFileName());
            notifyProgress();
            broadcastInfo(info);
            updateDatabase(info);



            Intent cancleintent = new Intent();
            // The package is set so the broadcast reaches this app's receiver only.
            cancleintent.setPackage(getPackageName());
            cancleintent.putExtra("Download_Id",info.getDownloadId());
            cancleintent.setAction(AppConstant.STOP_ACTION);
            // Using the download id as the request code gives each download its own PendingIntent
            // with its own Download_Id extra. FLAG_ONE_SHOT lets it fire only once.
            PendingIntent cancelpendin = PendingIntent.getBroadcast(getApplicationContext(),
                    info.getDownloadId(),
                      cancleintent, PendingIntent.FLAG_ONE_SHOT);

            builder.addAction(R.drawable.ic_close_black_24dp, "Cancel",
                    cancelpendin);

        }
        /**
         * A fresh builder carries no Cancel action, and setProgress(0,0,false) hides the bar.
         */
        private void showFailed(){
            info.setStatus(6);
            Intent intent = new Intent(getApplicationContext(), DownloadActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
            builder = new NotificationCompat.Builder(context, ClockActivity.channel_id);
            builder.setContentTitle(info.getFileName())
                    .setSmallIcon(R.drawable.image_download)
                    .setProgress(0, 0, false)
                    .setContentText(Downloadlist.AFailed)
                    .setContentIntent(pendingIntent)
                    .setTicker("Fail download " + info.getFileName());
            notifyProgress();
            broadcastInfo(info);
            updateDatabase(info);
        }
        /**
         * Reuses the current builder, so any Cancel action stays; status 3 records the last
         * progress and size text.
         */
        private void showPaused(int progress,String downloadSize){

            info.setStatus(3);
            info.setProgress(progress);
            info.setDownloadPerSize(downloadSize);
            builder.setProgress(100,progress,false);
            builder.setContentText(Downloadlist.APaused+"    "+progress+"%");
            builder.setContentInfo(downloadSize);
            notifyProgress();
            broadcastInfo(info);
            updateDatabase(info);
        }
        /**
         * Status 2. The text joins the label, the percent and the speed, for example "<label>
         * 30%    1024/kbps".
         */
        private void showDownloading(int progress,String downlaodSize,String speed){
            info.setDownloadPerSize(downlaodSize);
            info.setSpeed(speed);
            info.setProgress(progress);
            info.setStatus(2);
            builder.setProgress(100,progress,false);
            builder.setContentText(Downloadlist.ADownloading+"    "+progress+"%" +"    "+speed);
            builder.setContentInfo(downlaodSize);
            builder.setTicker("");
            notifyProgress();
            broadcastInfo(info);
            updateDatabase(info);
        }
        /**
         * Called on every state change, so the row is rewritten about once per second while bytes
         * arrive.
         */
        private void updateDatabase(Downloadlist data ) {
            BrowserDbHelper.getInstance(getApplicationContext()).Update_Download(data);
        }
        /**
         * Divides by 1048576 bytes per MB with two decimals: 5242880 of 10485760 bytes gives
         * "5.00M/10.00M".
         */
        private String formatSize(long downaloadSize, long fileSize) {

            String downloadText = format.format(downaloadSize / 1048576f);
            String fileSizeText = format.format(fileSize / 1048576f);
            return String.format("%sM/%sM", downloadText,fileSizeText);
        }
        private void notifyProgress(){
            // The download id is the notification id, which DownloadCancle and the cancel path use
            // to remove it.
            notificationManager.notify(info.getDownloadId(),builder.build());
        }

        /**
         * The broadcast is local to this process, with the Downloadlist under the key "object of
         * info" and ADownloading as its action.
         */
        public void broadcastInfo(Downloadlist data) {
            Intent intent = new Intent();
            intent.setAction(Downloadlist.ADownloading);
            intent.putExtra("object of info",data);
            broadcastManager.sendBroadcast(intent);
        }


        @Override
        public void run() {
            showConnecting();
            Log.e("progress","connecting");
            info.setStatus(7);

            broadcastInfo(info);

            long lastTime=0;
            String size = "";
            File file = null;
            long progress = 0;
            try {
                URL url = new URL(info.getFileUrl());
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // A connect that takes longer than 3000 ms throws an IOException and ends in the
                // handler below.
                conn.setConnectTimeout(3000);
                conn.setRequestMethod("GET");
                file = new File(info.getSavePath(),info.getFileName());
                if (file.exists()) {
                    // resume the partial file from its current length
                    conn.setRequestProperty("Range", "bytes=" + (int) file.length() + "-");
                }

                // Writing appends when the file exists, which matches the Range request above so
                // resumed bytes follow the old ones; a server that ignores the range answers 200
                // with the whole body, which replaces the partial file.
                OutputStream out = new FileOutputStream(file, file.exists() && conn.getResponseCode() != HttpURLConnection.HTTP_OK);
                InputStream inputStream = new BufferedInputStream(conn.getInputStream());
                byte[] buf = new byte[1024];
                Boolean start =false;
                Log.e("progress","connecting");
                int readLenght;
                int oldPerSize = 0;
                // Reads up to 1024 bytes per pass; the loop ends only at end of stream or on an
                // exception.
                while ((readLenght = inputStream.read(buf,0,1024))!=-1) {
                    out.write(buf, 0, readLenght);
                    // lastTime starts at the first chunk, so the first tick comes more than a
                    // second after data begins.
                    if(lastTime ==0) {
                        lastTime = System.currentTimeMillis();
                    }
                    long currenttime = System.currentTimeMillis();

                    // update the progress at most once per second
                    if(currenttime - lastTime > 1000 ) {
                        // cur is the file's length on disk, which includes resumed bytes, so
                        // progress counts the whole file.
                        long cur = (int) file.length();
                        // KB gained since the last tick, which is just over a second apart: going
                        // from 2097152 to 3145728 bytes gives 1024.
                        long curSize = (cur - oldPerSize) / 1024;
                        // With 3145728 of 10485760 bytes this gives 30; a zero file length gives 0
                        // and avoids dividing by zero.
                        progress = info.getFileLength() != 0 ? (100 * cur) / info.getFileLength() : 0L;

                        startForeground(1001,notification);
                        // The first tick only sets the flag, so the notification first shows
                        // progress at the second tick.
                        if(!start) {
                            start = true;

                        }
                        else {
                            size = formatSize(cur, info.getFileLength());
                            showDownloading((int) progress,size, String.valueOf(curSize) +"/kbps");
                            Log.e("progress",String.valueOf(progress));
                        }

                        lastTime = currenttime;
                        // Stores the baseline for the next tick's speed figure.
                        oldPerSize = (int) cur;
                    }
                }
                out.close();
                inputStream.close();
                conn.disconnect();
                // The download is marked complete when the bytes on disk equal the expected file
                // length, or when the server gave no length (-1); any other count is a failure.
                if (file.length() == info.getFileLength() || info.getFileLength() < 0) {
                    markComplete();
                    Log.e("progress", "Complate");
                } else {
                    showFailed();
                }
                // Removes the service notification; the download's own notification, under its own
                // id, stays.
                stopForeground(true);
            } catch (IOException e) {
                e.printStackTrace();
                e.getMessage();

                // Bytes that already reached the expected length count as complete even though an
                // exception was thrown.
                if (file != null && file.length() == info.getFileLength()) {
                    markComplete();
                    Log.e("progress", "Complate");
                } else if (e.getMessage()!=null && !e.getMessage().equals("thread interrupted")) {
                    showFailed();
                } else {
                    Log.e("progress", "pause" + String.valueOf(progress));
                    showPaused((int) progress, size);
                    // Only a thread renamed by DownloadCancle deletes its partial file, so a pause
                    // without cancel keeps the bytes for a later Range resume.
                    if (Thread.currentThread().getName().contains("CANCLE")) {
                        file.delete();
                        notificationManager.cancel(info.getDownloadId());
                    }
                }
                // Wrapped so that a null message cannot end the handler before stopForeground
                // runs.
                try {
                    Log.e("messeage", e.getMessage());
                } catch (NullPointerException np) {

                }
                stopForeground(true);
            } catch (Exception e) {
                stopForeground(true);
                e.printStackTrace();
                Log.e("progress","Failed");
                showFailed();
            }
        }
    }
    /**
     * The action strings shared by stopReceive, the Cancel PendingIntents and the NOTIFY_ACTION
     * broadcast sent after a cancel.
     */
    public class AppConstant {
        public final static String NOTIFY_ACTION = "NOTIFY_ACTION";
        public final static String STOP_ACTION = "STOP_ACTION";
    }


}
