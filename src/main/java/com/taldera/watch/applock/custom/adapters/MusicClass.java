package com.taldera.watch.applock.custom.adapters;

import android.net.Uri;

import java.io.Serializable;

/**
 * One audio file of the vault, on the device or in Drive. Lists of it go to the sync services as
 * an intent extra, so it is Serializable; a Uri is not, so coverPath is transient.
 */
public class MusicClass implements Serializable {
    public transient Uri coverPath;
    public long Duration;
    public String bucketId;
    public boolean isChecked;
    public boolean isSelection;
    private String filename, filePath, parentPath, parentFileName, fileId, fileSize, fileType;
    private boolean existInDrive, existInStorage, trashed, fromDrive;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getParentPath() {
        return parentPath;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public String getParentFileName() {
        return parentFileName;
    }

    public void setParentFileName(String parentFileName) {
        this.parentFileName = parentFileName;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    /**
     * The size in bytes, as text.
     */
    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public boolean isExistInDrive() {
        return existInDrive;
    }

    public void setExistInDrive(boolean existInDrive) {
        this.existInDrive = existInDrive;
    }

    public void setExistInStorage(boolean existInStorage) {
        this.existInStorage = existInStorage;
    }

    public void setTrashed(boolean trashed) {
        this.trashed = trashed;
    }

    public void setFromDrive(boolean fromDrive) {
        this.fromDrive = fromDrive;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCoverPath(Uri coverPath) {
        this.coverPath = coverPath;
    }

    public void setDuration(long duration) {
        Duration = duration;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }
}
