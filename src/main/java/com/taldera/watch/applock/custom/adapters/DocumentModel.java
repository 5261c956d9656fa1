/*
 * Plain data holder for one vault file: its name and path, its parent folder, its Drive file id,
 * size and MIME type, and flags for where it exists and whether it came from Drive or is trashed.
 * Each setter stores its value unchanged and each getter returns it, with no checks. A field that
 * a subclass adds must itself be serializable or be marked transient, or serializing the object
 * fails.
 */
package com.taldera.watch.applock.custom.adapters;

import java.io.Serializable;

/**
 * A vault file with its Drive state. Serializable: lists of it travel to the sync services as
 * Intent extras.
 */
public class DocumentModel implements Serializable {

    /**
     * Public, so adapters can read and write it directly as well as through setChecked.
     */
    public boolean isChecked;
    private String filename;
    private String filePath;
    private String parentPath;
    private String parentFileName;
    /**
     * Like the other String fields, this is null until its setter runs.
     */
    private String fileId;
    private String fileSize;
    private String mimeType;
    private boolean existInStorage;
    private boolean existInDrive;
    private boolean fromDrive;
    private boolean trashed;

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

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

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setExistInStorage(boolean existInStorage) {
        this.existInStorage = existInStorage;
    }

    public boolean isExistInDrive() {
        return existInDrive;
    }

    public void setExistInDrive(boolean existInDrive) {
        this.existInDrive = existInDrive;
    }

    public void setFromDrive(boolean fromDrive) {
        this.fromDrive = fromDrive;
    }

    public void setTrashed(boolean trashed) {
        this.trashed = trashed;
    }
}
