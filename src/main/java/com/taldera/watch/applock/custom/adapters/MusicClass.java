package com.taldera.watch.applock.custom.adapters;

import android.net.Uri;

/**
 * One audio file of the vault, on the device or in Drive: a vault file with its cover, length and
 * album. Lists of it go to the sync services as an intent extra; a Uri is not Serializable, so
 * coverPath is transient.
 */
public class MusicClass extends DocumentModel {
    public transient Uri coverPath;
    public long Duration;
    public String bucketId;
    public boolean isSelection;

    public void setFileType(String fileType) {
        setMimeType(fileType);
    }

    public boolean isChecked() {
        return isChecked;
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
