/*
 * Serializable so that a whole record can travel as the DownloadInfo intent extra between
 * DownloadSetup, DownloadActivity and DownloadService.
 */
package com.taldera.watch.applock.com.example.browser.Arraylist;

import java.io.Serializable;

/**
 * A download: what to fetch and where to, and its state. Status 7 connecting, 2 downloading,
 * 3 paused, 4 complete, 6 failed. ADownloading is also the action of the progress broadcast.
 */
public class Downloadlist implements Serializable {

    /**
     * These labels begin the status text that DownloadActivity shows.
     */
    public static final String ADownloading = "Downloading";
    public static final String APaused = "Paused";
    public static final String AFailed = "Failed";

    /**
     * Set once in the constructor; DownloadActivity's cancel broadcast identifies a download by
     * this value alone.
     */
    private int downloadId;
    private String fileName;
    private String fileUrl;
    private String savePath;
    /**
     * Comes from the server's reported length, so it is -1 when the server gave none.
     */
    private long fileLength;
    /**
     * Stays 0 until setStatus is called; DownloadActivity shows 0 and 7 alike as Connecting.
     */
    private int status;
    /**
     * A percentage, shown both in the status text and as the row's progress bar value.
     */
    private int progress;
    private String speed;
    private String downloadPerSize;

    public Downloadlist(int downloadId, String fileName, String fileUrl, String savePath, long fileLength) {
        this.downloadId = downloadId;
        this.fileName = fileName;
        this.fileUrl = fileUrl;
        this.savePath = savePath;
        this.fileLength = fileLength;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getSavePath() {
        return savePath;
    }

    public long getFileLength() {
        return fileLength;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getDownloadPerSize() {
        return downloadPerSize;
    }

    public void setDownloadPerSize(String downloadPerSize) {
        this.downloadPerSize = downloadPerSize;
    }
}
